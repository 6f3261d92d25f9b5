/*
 * Part of the back-end stand-in (see BackendServer): the platform's state, in memory. Users with
 * their passwords, balances, bank card, purse, trades and investments; projects seeded from a
 * small data file; the SMS codes issued; uploaded files; notices, activities and feedback.
 */
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class Store {
	static final int MAX_PASSWORD_TRIES = 5;
	static final double LOCK_HOURS = 3;
	static final double PURSE_RATE = 8.0;
	/** The purse rate rises by PURSE_RATE_STEP every PURSE_PERIOD_DAYS days it holds 100 or more, up to PURSE_MAX_RATE. */
	static final double PURSE_MAX_RATE = 10.0;
	static final double PURSE_RATE_STEP = 0.5;
	static final int PURSE_PERIOD_DAYS = 7;
	/** The cash red packet a first investment earns once it is shared. */
	static final double RED_PACKET = 10;

	/** Server status that GetServiceHost reports: 1 normal, 2 maintenance, 3 stopped. */
	public int serviceStatus = 1;
	public String serviceMessage = "";
	/** The paying ways top-ups are offered, in order (3 pay web page, 2 Baofoo SDK, 5 SFT SMS); the operator sets them. */
	public int[] payingWays = { 3, 2, 5 };
	/** The stand-in's own address (its payment page and notify URL). */
	public String baseUrl = "http://127.0.0.1:" + BackendServer.DEFAULT_PORT;
	/** The latest release the operator published (GetUpgradeInfo); Flag 0 while there is none. */
	public String releaseVersion = "1.0";
	public int releaseFlag = 0;
	public String releaseAddress = "";
	public String releaseDescription = "";

	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<Integer, Project> projects = new LinkedHashMap<Integer, Project>();
	final Map<String, String> codes = new HashMap<String, String>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final List<Map<String, Object>> banners = new ArrayList<Map<String, Object>>();
	final Map<String, Boolean> devices = new HashMap<String, Boolean>();
	private final Random random = new Random();
	private int nextId = 1000;

	Store(String projectFile) {
		try {
			for (String line : Files.readAllLines(Paths.get(projectFile), StandardCharsets.UTF_8)) {
				if (line.startsWith("#") || line.trim().isEmpty()) {
					continue;
				}
				String[] c = line.split("\t");
				Project p = new Project();
				p.id = Integer.parseInt(c[0]);
				p.parentId = Integer.parseInt(c[1]);
				p.name = c[2];
				p.type = Integer.parseInt(c[3]);
				p.subType = Integer.parseInt(c[4]);
				p.rate = Double.parseDouble(c[5]);
				p.days = Integer.parseInt(c[6]);
				p.amount = Double.parseDouble(c[7]);
				p.raised = Double.parseDouble(c[8]);
				p.minimum = Double.parseDouble(c[9]);
				p.repaymentType = Integer.parseInt(c[10]);
				p.status = Integer.parseInt(c[11]);
				p.introduction = c[12];
				projects.put(p.id, p);
			}
		} catch (IOException e) {
			throw new IllegalStateException("project data " + projectFile + " unreadable", e);
		}
		banner(1, "新手福利", "注册即送体验金");
		banner(2, "零钱包", "随存随取，年化8%");
	}

	private void banner(int id, String title, String desc) {
		Map<String, Object> b = new LinkedHashMap<String, Object>();
		b.put("Id", id);
		b.put("Title", title);
		b.put("BannerTitle", title);
		b.put("ActivityDesc", desc);
		b.put("ActivityType", id);
		b.put("ImageUrl", "");
		b.put("Url", "");
		b.put("IsClosed", false);
		banners.add(b);
	}

	int nextId() {
		return ++nextId;
	}

	/** Issues a new six-digit code for this purpose and phone, and prints it for the user. */
	public String issueCode(String purpose, String phone, boolean voice) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(purpose + ":" + phone, code);
		System.out.println("[back-end] " + (voice ? "voice" : "SMS") + " code for " + phone + " (" + purpose + "): " + code);
		return code;
	}

	/** The code last issued for this purpose and phone, for tests and tries that can't read the console. */
	public String lastCode(String purpose, String phone) {
		return codes.get(purpose + ":" + phone);
	}

	/**
	 * The purse's nightly settlement: a day's income at the user's purse rate on the cash and on
	 * the experience money in it, each counted from 100 yuan up, paid into the purse with a record.
	 * Each full period held at 100 or more raises the rate one step; less than 100 starts it over.
	 */
	void settlePurse() {
		for (User u : users.values()) {
			double cash = u.purse >= 100 ? Api.round(u.purse * u.purseRate / 100 / 365) : 0;
			double experience = u.purseExperience >= 100 ? Api.round(u.purseExperience * u.purseRate / 100 / 365) : 0;
			if (u.purse > 0 || u.purseExperience > 0) {
				u.purseDays++;
			}
			if (cash > 0) {
				u.trade(25, cash, "零钱包收益", 0);
			}
			if (experience > 0) {
				u.trade(26, experience, "零钱包体验金收益", 0);
			}
			u.purse = Api.round(u.purse + cash + experience);
			u.purseYesterday = Api.round(cash + experience);
			u.purseIncome = Api.round(u.purseIncome + cash + experience);
			u.totalIncome = Api.round(u.totalIncome + cash + experience);
			if (u.purse >= 100 || u.purseExperience >= 100) {
				if (++u.purseRateDays % PURSE_PERIOD_DAYS == 0) {
					u.purseRate = Math.min(PURSE_MAX_RATE, u.purseRate + PURSE_RATE_STEP);
				}
			} else {
				u.purseRateDays = 0;
				u.purseRate = PURSE_RATE;
			}
		}
		Regular.settle(this);
	}

	boolean checkCode(String purpose, String phone, String code) {
		String issued = codes.get(purpose + ":" + phone);
		return issued != null && issued.equals(code);
	}

	User userByToken(String token) {
		if (token == null || token.isEmpty()) {
			return null;
		}
		for (User u : users.values()) {
			if (token.equals(u.token)) {
				return u;
			}
		}
		return null;
	}

	User register(String phone, String password) {
		User u = new User();
		u.id = nextId();
		u.phone = phone;
		u.password = password;
		u.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
		u.experience = 888;
		u.trade(7, 888, "注册赠送体验金", 0);
		u.notify("欢迎注册", "注册赠送的888元体验金已到账。");
		users.put(phone, u);
		return u;
	}

	String login(User u) {
		u.token = UUID.randomUUID().toString().replace("-", "");
		return u.token;
	}

	byte[] file(String name) {
		return files.get(name);
	}

	/** Keeps an uploaded file; it is served at /<key>. */
	String saveFile(String name, byte[] data) {
		String key = "files/" + (name == null ? UUID.randomUUID().toString().replace("-", "") + ".png" : name);
		files.put(key, data);
		return key;
	}

	/** The stand-in's own address, for the links it hands out ("http://127.0.0.1:<port>/"). */
	String base = "";

	/** Operator actions: Notify (phone, Title, Content), FeedbackReply (phone, text), Upgrade (AppVersion, Description). */
	boolean operator(String action, Map<String, String> p, String base) {
		if (action.equalsIgnoreCase("Upgrade")) {
			releaseVersion = p.get("AppVersion");
			releaseDescription = p.containsKey("Description") ? p.get("Description") : "";
			releaseFlag = releaseVersion.equals("1.0") ? 0 : 1;
			releaseAddress = releaseFlag == 0 ? "" : base + saveFile("brimelix-" + releaseVersion + ".apk",
					("PK apk " + releaseVersion).getBytes(StandardCharsets.UTF_8));
			return true;
		}
		User u = users.get(p.get("phone"));
		if (u == null) {
			return false;
		}
		if (action.equalsIgnoreCase("Notify")) {
			u.notify(p.get("Title"), p.get("Content"));
		} else {
			Map<String, Object> f = new LinkedHashMap<String, Object>();
			f.put("MessageId", nextId());
			f.put("MessageSource", 400);
			f.put("SendName", "");
			f.put("SendTime", now());
			f.put("Description", p.get("text"));
			f.put("HeadImgUrl", "");
			f.put("FeedbackImageList", new ArrayList<Object>());
			f.put("ReadStatus", false);
			u.feedback.add(f);
		}
		return true;
	}

	/** The loan agreement of a project as a picture: a plain page with the project's number on it. */
	byte[] agreementPicture(String query) {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(320, 440,
				java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(java.awt.Color.WHITE);
		g.fillRect(0, 0, 320, 440);
		g.setColor(java.awt.Color.BLACK);
		g.drawString("Loan agreement " + (query == null ? "" : query), 20, 40);
		g.dispose();
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		try {
			javax.imageio.ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
	}

	static String date(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(millis));
	}

	static final class Project {
		int id;
		int parentId;
		String name;
		int type;
		int subType;
		double rate;
		int days;
		double amount;
		double raised;
		double minimum;
		int repaymentType;
		int status;
		String introduction;
		final List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();

		double remaining() {
			return amount - raised;
		}
	}

	static final class Investment {
		int id;
		Project project;
		double amount;
		String time;
		double income;
	}

	static final class User {
		int id;
		String phone;
		String password;
		String payPassword;
		String token;
		String nickName;
		String avatar = "";
		String realName = "";
		String idNumber = "";
		int verifyState = -1;
		/** Put on the blacklist by the operator (IsMaliciousUser). */
		boolean malicious;
		boolean nickNameChanged;
		Map<String, String> card;
		Map<String, String> pendingCard;
		double available;
		double freeze;
		double experience;
		double purse;
		double purseExperience;
		double purseIncome;
		double purseYesterday;
		int purseDays;
		int purseRateDays;
		double purseRate = PURSE_RATE;
		double totalIncome;
		double totalRecharge;
		double totalWithdrawal;
		int passwordErrors;
		long lockedUntil;
		int payPasswordErrors;
		long payLockedUntil;
		Investment pendingRedPacket;
		boolean experienceShared;
		String pushId = "";
		String resetRequestId;
		String customAuthCode;
		final Map<String, Double> pendingRecharges = new HashMap<String, Double>();
		final Map<String, Integer> rechargeFlows = new HashMap<String, Integer>();
		final List<Map<String, Object>> trades = new ArrayList<Map<String, Object>>();
		final List<Investment> investments = new ArrayList<Investment>();
		final List<Map<String, Object>> notices = new ArrayList<Map<String, Object>>();
		final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
		final Map<Integer, Boolean> switches = new LinkedHashMap<Integer, Boolean>();
		final java.util.Set<Integer> announcementsSeen = new java.util.HashSet<Integer>();
		final java.util.Set<Integer> registeredPhoneChecked = new java.util.HashSet<Integer>();
		/** The top-up channel the user picked (PayChannels); 0 while none is picked. */
		int payChannel;

		final List<Map<String, Object>> creditCards = new ArrayList<Map<String, Object>>();
		final List<Map<String, Object>> repayments = new ArrayList<Map<String, Object>>();

		User() {
			switches.put(1, true);
			switches.put(2, true);
			switches.put(3, false);
		}

		void trade(int type, double volume, String name, int projectId) {
			Map<String, Object> t = new LinkedHashMap<String, Object>();
			t.put("OrderNo", "T" + System.nanoTime());
			t.put("ProjectId", projectId);
			t.put("TradingType", type);
			t.put("TradingMode", type == 1 || type == 3 || type == 12 || type == 21 ? 2 : 1);
			t.put("TradingVolume", volume);
			t.put("TradingStatus", 1);
			t.put("CreateDate", now());
			t.put("Remark", name);
			t.put("Name", name);
			t.put("Sources", "");
			trades.add(0, t);
		}

		void notify(String title, String content) {
			Map<String, Object> n = new LinkedHashMap<String, Object>();
			n.put("Id", ++lastNoticeId); // ids stay unique when a notice is deleted
			n.put("Title", title);
			n.put("Content", content);
			n.put("CreateTime", now());
			n.put("ReadStatus", false);
			notices.add(0, n);
		}

		boolean locked() {
			return lockedUntil > System.currentTimeMillis();
		}

		AccountSecurity.State security;
		SensitiveOperations.Log sensitive;
		int lastNoticeId;
		/** The pictures of the checks this user sent (ProfilePhotos), by check id. */
		Map<String, ProfilePhotos.Check> photoChecks;
		/** A debit card change whose papers are under review (CardAuth); null without one. */
		Map<String, Object> cardReview;
	}

	/** A bank's icon (one solid colour per bank code), kept among the files the stand-in serves; its address. */
	String bankIcon(String bankCode) {
		String key = "files/bank_" + bankCode + ".png";
		if (!files.containsKey(key)) {
			java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64,
					java.awt.image.BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics2D g = image.createGraphics();
			g.setColor(new java.awt.Color(bankCode.hashCode() & 0x7f7f7f));
			g.fillRect(0, 0, 64, 64);
			g.dispose();
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			try {
				javax.imageio.ImageIO.write(image, "png", out);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			files.put(key, out.toByteArray());
		}
		return base + key;
	}

	/** The recharge activity's tiers (top up Amount, get GiveAmount as a red packet) that GetRechargeActivity answers. */
	final List<Object> rechargeTiers = new ArrayList<Object>(java.util.Arrays.asList(
			Api.map("ActivieTag", 1, "Amount", 1000, "GiveAmount", 10, "Activitied", false),
			Api.map("ActivieTag", 2, "Amount", 5000, "GiveAmount", 60, "Activitied", false),
			Api.map("ActivieTag", 3, "Amount", 10000, "GiveAmount", 150, "Activitied", false)));
}
