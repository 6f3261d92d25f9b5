/*
 * Builds one loan project from server JSON through four constructors and exposes its fields along
 * with display helpers. The flat constructor reads fields from the top level. The Gson constructor
 * first runs the flat one on an empty object for defaults, then parses ProjectModel through
 * fillFromJson and each sibling section that is present. The int-flag constructor does the same
 * from org.json but always creates each section, and the String-flag constructor sets basic fields
 * only. Integer codes are mapped to enums at the end of each path, and section objects whose
 * constructors take a Project receive this one as owner.
 */
package com.brimelix.app.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brimelix.app.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loan project built from one of four JSON shapes: flat fields, the wrapped form with ProjectModel
 * and sibling sections (org.json or Gson), and a short form with basic fields only.
 */
public class Project implements Serializable {

	/**
	 * Filled from Investmented and InvestAmount by the flat constructor and by fillFromJson; the
	 * String-flag constructor leaves them false and 0.
	 */
	public boolean investmented = false;
	public double investAmount = 0;
	/**
	 * Starts as NORMAL. The flat and ProjectModel paths replace it from ProjectSubType, where a
	 * missing key is looked up as code 0.
	 */
	public ProjectType projectSubType = ProjectType.NORMAL;

	public boolean featured = false;
	public int rank = 0;

	public String safetyUrl = "";
	public String startInterestText = ""; // (指投资人投标成交后从第几天开始计息)

	public boolean expanded = false;

	/**
	 * Raw list of BorrowerImage entries. The Gson and int-flag constructors append one per object
	 * entry of BorrowerImageList; otherwise it stays empty.
	 */
	public List borrowerImages = new ArrayList();

	/**
	 * The Gson constructor sets each section only when its key holds a non-null value of the right
	 * shape, so any of these can be null after that path.
	 */
	public BorrowerInfo borrowerInfo;
	public BorrowerCheckResult borrowerCheck;
	public RepaymentByInterest repaymentByInterest;
	public RepaymentByMatching repaymentByMatching;
	public LinkList investmentRecords;
	public ScoreList scoreList;
	public HouseProperty houseProperty;
	public EnterpriseInfo enterpriseInfo;
	public Link projectActivity;
	// ---------------------------------------------------
	/** 期数 代表总期数 =  期限*/
	public int period;	
	public int currentPeriod;
	/** 清算形式 1日息（天） 2周息（周） 3月息(月) */
	private int clearingForm;
	/** 年化收益率 */
	private double incomeRate;
	/** 项目状态 */
	public int status;
	/** 融资总额 = 募集资金 */
	public double financingAmount;
	/** 已融资总额 = 已融资金额*/
	public double alreadyFinancing;
	/** 标的id */
	public int projectId;
	/**
	 * A bid (sub-project) of a parent project: its invest, agreement and detail requests send
	 * ProjectId=parentProjectId and BidId=projectId.
	 */
	public boolean isBid;
	public int parentProjectId;
	/** 标的编号 */
	private String projectNo;
	/** 标的名称 */
	private String projectName;
	/** 标的简介 */
	private String introduction;
	/** 标的类型 0:非独享,1:独享 */
	private int projectType;
	/** 起投金额 */
	public double minimumInvestment;
	/** 担保公司Id */
	private int guaranteeCompanyId;
	/** 担保公司名称 */
	private String guaranteeCompanyName;
	/** 担保类型 */
	private int guaranteeType;
	/** 距离满标时间（单位：秒) */
	private int countDown;
	/** 截止剩余天数 满标天数*/
	public int surplusDay;
	/** 全部天数 最长天数*/
	public int allDays;
	/** 融资人类型 0个人贷；1企业贷；2保单；3物业*/
	private int financerType;
	/** 购买截至时间*/
	private String biddingDeadline;
	/** 开标时间*/
	private String biddingStartTime;
	/** 满标时间*/
	private String fullBidTime;
	/** 预计收益 */
	public double estimateIncome;
	/** 已赚收益 */
	public double earnedIncome;
	/** 今日收益 */
	public double todayIncome;

	/** 融资详情 */
	/** 还款方式   */
	public RepaymentMethod repaymentTypeEnum;
	/**
	 * Assigned by fillFromJson and by the flat constructor, which reads it before repaymentTypeEnum
	 * is mapped.
	 */
	private int repaymentType;
	/** 借款用途 */
	private String loanPurpose;
	/** 还款来源 */
	private String repaymentSource;
	/** 风险信息 */
	private String riskInformation;
	/** 标的描述 */
	private String description;
	/**
	 * Enum views of the integer codes. They are set together at the end of the flat constructor
	 * and of fillFromJson, so they reflect the codes read at that moment. The String-flag
	 * constructor sets only projectTypeEnum and projectStatusEnum and leaves the others null.
	 */
	public LoanType financerTypeEnum;

	public GuaranteeType guaranteeTypeEnum;

	public ExclusiveType projectTypeEnum;

	public LoanStatus projectStatusEnum;
	

	private Project() {
	}

	/**
	 * 初始化数据
	 */
	public Project(JSONObject jo) {
		super();
		// A null argument is replaced by an empty object, so each opt call below falls back to its
		// default instead of throwing.
		if (null == jo) {
			jo = new JSONObject();
		}
		// Codes read here without an explicit default become 0 when missing, unlike fillFromJson,
		// which uses -1 for several of them. With no FinancerType key, this path maps 0 to
		// LoanType.Person, while fillFromJson maps -1 to UNKNOWN.
		this.period = jo.optInt("Period");
		this.currentPeriod = jo.optInt("CurrentPeriod");
		this.clearingForm = jo.optInt("ClearingForm");
		this.incomeRate = jo.optDouble("IncomeRate", 0);
		this.status = jo.optInt("ProjectStatus");
		this.financingAmount = jo.optDouble("FinancingAmount", 0);
		this.alreadyFinancing = jo.optDouble("AlreadyFinancing", 0);
		this.projectId = jo.optInt("ProjectId");
		this.isBid = jo.optBoolean("IsBid");
		this.parentProjectId = jo.optInt("ParentProjectId");
		this.projectNo = jo.optString("ProjectNo");
		this.projectName = jo.optString("ProjectName");
		this.introduction = jo.optString("Introduction");
		this.projectType = jo.optInt("ProjectType");
		this.minimumInvestment = jo.optDouble("MinimumInvestment", 0);
		this.guaranteeCompanyId = jo.optInt("GuaranteeCompanyId");
		this.guaranteeCompanyName = jo.optString("GuaranteeCompanyName");
		this.guaranteeType = jo.optInt("GuaranteeType");
		this.countDown = jo.optInt("CountDown", 0);
		this.surplusDay = jo.optInt("SurplusDay");
		this.allDays = jo.optInt("AllDays");
		this.financerType = jo.optInt("FinancerType");
		this.repaymentType = jo.optInt("RepaymentType");
		this.biddingDeadline = jo.optString("BiddingDeadline");
		this.biddingStartTime = jo.optString("BiddingStartTime");
		this.fullBidTime = jo.optString("FullBidTime");
		this.investmented = jo.optBoolean("Investmented");
		this.investAmount = jo.optDouble("InvestAmount", 0);
		this.estimateIncome = jo.optDouble("EstimateIncome", 0);
		this.earnedIncome = jo.optDouble("EarnedIncome", 0);
		this.todayIncome = jo.optDouble("TodayIncome", 0);
		
		// ScoreList and Link receive this project and a possibly null array or object, so both are
		// created even when their key is absent.
		JSONArray arr = jo.optJSONArray("ScoreList");
		this.scoreList = new ScoreList(this, arr);
		
		JSONObject jso = jo.optJSONObject("ProjectActivity");
		this.projectActivity = new Link(this, jso);

		// The mapping runs only after all codes are read; placed earlier, it would map the initial
		// zeros instead.
		repaymentTypeEnum = RepaymentMethod.fromCode(repaymentType);
		financerTypeEnum = LoanType.fromCode(financerType);
		guaranteeTypeEnum = GuaranteeType.fromCode(guaranteeType);
		projectTypeEnum = ExclusiveType.fromCode(projectType);
		projectStatusEnum = LoanStatus.fromCode(status);

		projectSubType = ProjectType.fromCode(jo.optInt("ProjectSubType", 0));
		// Falls back to a fixed default address when SafetyUrl is missing.
		safetyUrl = jo.optString("SafetyUrl", "http://www.lending.example/");
		startInterestText = jo.optString("StartInterestTimeText", "");
		// transferInfo stays null unless TransferInfo holds an object. The key is looked up once
		// for the test and again for the constructor argument.
		transferInfo = jo.optJSONObject("TransferInfo") == null ? null : new TransferInfo(jo.optJSONObject("TransferInfo"));
	}
	
	/**
	 * Delegating to the flat constructor with an empty object gives every field, scoreList and
	 * projectActivity a default before any section is read. A null argument returns with just
	 * those defaults.
	 */
	public Project(JsonObject jo) {
		this(new JSONObject());
		if (jo == null) {
			return;
		}
		// All parsing sits in one try block. A section whose value has the wrong JSON type makes
		// getAsJsonObject or getAsJsonArray throw a ClassCastException. The catch logs it, keeps
		// every section read before it, and skips the rest.
		try {
			if (jo.isJsonObject()) {
				JsonObject jsv = null;
			
				
				// Each section follows the same pattern: the key is present, the value is not JSON
				// null and has the right shape, and it is then converted to org.json through its
				// text and passed to the org.json constructor. ProjectModel is read first, so
				// fillFromJson replaces the default scoreList before the later sections.
				if (jo.has("ProjectModel")){
		    		if(!jo.get("ProjectModel").isJsonNull()){
						jsv = jo.getAsJsonObject("ProjectModel");
						if (jsv != null && jsv.isJsonObject()) {
							
							this.fillFromJson(new JSONObject(jsv.toString()));
						}
					}
				}
				if (jo.has("BorrowerInfoModel")){
		    		if(!jo.get("BorrowerInfoModel").isJsonNull()){
		    			jsv = jo.getAsJsonObject("BorrowerInfoModel");
						if (jsv != null && jsv.isJsonObject()) {
							this.borrowerInfo = new BorrowerInfo(this, new JSONObject(jsv.toString()));
						}
		    		}
				}

		    	if (jo.has("BorrowerCheckResultModel")){
		    		if(!jo.get("BorrowerCheckResultModel").isJsonNull()){
						jsv = jo.getAsJsonObject("BorrowerCheckResultModel");
						if (jsv != null && jsv.isJsonObject()) {
							this.borrowerCheck = new BorrowerCheckResult(this, new JSONObject(jsv.toString()));
						}
		    		}
				}
		    	if (jo.has("RepaymentByInterestList")){
		    		if(!jo.get("RepaymentByInterestList").isJsonNull()){
		    			
					JsonArray jjaa = jo.getAsJsonArray("RepaymentByInterestList");
						if (jjaa != null && jjaa.isJsonArray()) {
							this.repaymentByInterest = new RepaymentByInterest(new JSONArray(jjaa.toString()));
						}
		    		}
				}
		    	if (jo.has("RepaymentByMatchingList")){
		    		if(!jo.get("RepaymentByMatchingList").isJsonNull()){
					JsonArray jjaa = jo.getAsJsonArray("RepaymentByMatchingList");
						if (jjaa != null && jjaa.isJsonArray()) {
							this.repaymentByMatching = new RepaymentByMatching(this, new JSONArray(jjaa.toString()));
						}
		    		}
				}
		    	if (jo.has("InvestmentRecordList")){
		    		if(!jo.get("InvestmentRecordList").isJsonNull()){
					JsonArray jjaa = jo.getAsJsonArray("InvestmentRecordList");
						if (jjaa != null && jjaa.isJsonArray()) {
							// LinkList gets the Gson array directly here, while the int-flag
							// constructor passes an org.json array.
							this.investmentRecords = new LinkList(jjaa);
						}
		    		}
				}
		    	if (jo.has("BorrowerImageList")){
		    		if(!jo.get("BorrowerImageList").isJsonNull()){
					JsonArray ja = jo.getAsJsonArray("BorrowerImageList");
						if (ja != null && ja.isJsonArray()) {
							JSONArray arr = new JSONArray(ja.toString());
							if (null != arr) {
								for (int i = 0; i < arr.length(); i++) {
									JSONObject jtemp = arr.optJSONObject(i);
									if (null != jtemp) {
										BorrowerImage bi = new BorrowerImage(jtemp);
										this.borrowerImages.add(bi);
									}
								}
							}
						}
		    		}
				}
		    	// Because this runs after ProjectModel, a top-level ScoreList replaces the one
		    	// built by fillFromJson.
		    	if (jo.has("ScoreList")){
		    		if(!jo.get("ScoreList").isJsonNull()){
			    	JsonArray arr = jo.getAsJsonArray("ScoreList");
			    	if (arr != null && arr.isJsonArray()) {
			    		this.scoreList = new ScoreList(this, new JSONArray(arr.toString()));
			    }
		    	}
	    	}

		    	if (jo.has("HouseProperty")){
		    		if(!jo.get("HouseProperty").isJsonNull()){
					jsv = jo.getAsJsonObject("HouseProperty");
						if (jsv != null && jsv.isJsonObject()) {
							this.houseProperty = new HouseProperty(new JSONObject(jsv.toString()));
						}
		    		}
				}

		    	if (jo.has("EnterpriseInfo")){
		    		if(!jo.get("EnterpriseInfo").isJsonNull()){
					jsv = jo.getAsJsonObject("EnterpriseInfo");
						if (jsv != null && jsv.isJsonObject()) {
							this.enterpriseInfo = new EnterpriseInfo(new JSONObject(jsv.toString()));
						}
		    		}
				}

		    	if (jo.has("ProjectActivity")){
		    		if(!jo.get("ProjectActivity").isJsonNull()){
					jsv = jo.getAsJsonObject("ProjectActivity");
						if (jsv != null && jsv.isJsonObject()) {
							// A top-level ProjectActivity object replaces the empty Link created
							// by the flat constructor.
							this.projectActivity = new Link(this, new JSONObject(jsv.toString()));
						}
		    		}
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utils.logException(e, "ProjectBean(JsonObject JsonObject)");
		}
	}

	/**
	 * Unlike the Gson constructor, every section object is created even when its key is
	 * missing, with null passed in. So borrowerInfo, borrowerCheck and the other sections are
	 * never null here. Without ProjectModel, fillFromJson runs on an empty object and the codes
	 * default to -1.
	 */
	public Project(JSONObject jo, int flag) {
		super();
		if (null == jo) {
			jo = new JSONObject();
		}

		// project instance
		JSONObject jtemp = jo.optJSONObject("ProjectModel");
		if (null == jtemp) {
			jtemp = new JSONObject();
		}

		// ProjectModel is applied first, so scoreList comes from ProjectModel. Unlike the Gson
		// path, no top-level ScoreList key is read here.
		this.fillFromJson(jtemp);

		// borrower info instance
		jtemp = jo.optJSONObject("BorrowerInfoModel");
		this.borrowerInfo = new BorrowerInfo(this, jtemp);

		// borrower check instance
		jtemp = jo.optJSONObject("BorrowerCheckResultModel");
		this.borrowerCheck = new BorrowerCheckResult(this, jtemp);

		// 按理息还本付的还款列表instance
		JSONArray jtemp2 = jo.optJSONArray("RepaymentByInterestList");
		this.repaymentByInterest = new RepaymentByInterest(jtemp2);

		// 按融资额等比还款列表instance
		jtemp2 = jo.optJSONArray("RepaymentByMatchingList");
		this.repaymentByMatching = new RepaymentByMatching(this, jtemp2);

		// 投资记录列表
		jtemp2 = jo.optJSONArray("InvestmentRecordList");
		this.investmentRecords = new LinkList(jtemp2);

		// 融资人照片
		jtemp2 = jo.optJSONArray("BorrowerImageList");
		// Entries that are not objects are skipped, so the list can hold fewer items than the
		// array.
		if (null != jtemp2) {
			for (int i = 0; i < jtemp2.length(); i++) {
				JSONObject jtemp3 = jtemp2.optJSONObject(i);
				if (null != jtemp3) {
					BorrowerImage bi = new BorrowerImage(jtemp3);
					this.borrowerImages.add(bi);
				}
			}
		}

		jtemp = jo.optJSONObject("ProjectActivity");
		this.projectActivity = new Link(this, jtemp);

		// 房产 企业
		jtemp = jo.optJSONObject("HouseProperty");
		this.houseProperty = new HouseProperty(jtemp);
		jtemp = jo.optJSONObject("EnterpriseInfo");
		this.enterpriseInfo = new EnterpriseInfo(jtemp);
	}

	/**
	 * Short form: jo must not be null, because it is read without a check. Only basic fields and
	 * two enums are set. Sections, the other enums and fields such as minimumInvestment keep their
	 * declared defaults, which are null, 0 or the field initializers.
	 */
	public Project(JSONObject jo, String flag) {
		super();
		this.period = jo.optInt("Period");
		this.currentPeriod = jo.optInt("CurrentPeriod");
		this.clearingForm = jo.optInt("ClearingForm");
		this.incomeRate = jo.optDouble("IncomeRate", 0);
		this.status = jo.optInt("ProjectStatus");
		this.financingAmount = jo.optDouble("FinancingAmount", 0);
		this.alreadyFinancing = jo.optDouble("AlreadyFinancing", 0);
		this.projectId = jo.optInt("ProjectId");
		this.projectNo = jo.optString("ProjectNo");
		this.projectName = jo.optString("ProjectName");
		this.introduction = jo.optString("Introduction");
		this.projectType = jo.optInt("ProjectType");
		this.projectTypeEnum = ExclusiveType.fromCode(this.projectType);
		this.projectStatusEnum = LoanStatus.fromCode(this.status);
	}


	/**
	 * Copies the ProjectModel fields onto this project and maps the codes to enums at the end.
	 * Missing RepaymentType, FinancerType, GuaranteeType, ProjectStatus and GuaranteeCompanyId
	 * become -1, which LoanType and GuaranteeType turn into UNKNOWN. Other numbers default to 0
	 * and strings to empty. It also rebuilds scoreList from this object's ScoreList, and a null
	 * argument changes nothing.
	 */
	private void fillFromJson(JSONObject jo) {
        if (null != jo) {
            this.projectSubType = ProjectType.fromCode(jo.optInt("ProjectSubType", 0));
            this.safetyUrl = jo.optString("SafetyUrl", "http://www.lending.example/");
            this.startInterestText = jo.optString("StartInterestTimeText", "");
            this.repaymentType = jo.optInt("RepaymentType", -1);
            this.financerType = jo.optInt("FinancerType", -1);
            this.financerId = jo.optString("FinancerId", "");

            this.beginDate = jo.optString("BeginDate", "");
            this.endDate = jo.optString("EndDate", "");

            this.creditLine = jo.optDouble("CreditLine", 0);
            this.biddingDeadline = jo.optString("BiddingDeadline", "");
            this.biddingStartTime = jo.optString("BiddingStartTime", "");
            this.loanPurpose = jo.optString("LoanPurpose", "");
            this.repaymentSource = jo.optString("RepaymentSource", "");
            this.riskInformation = jo.optString("RiskInformation", "");
            this.description = jo.optString("Description", "");

            this.countDown = jo.optInt("CountDown", 0);
            this.surplusDay = jo.optInt("SurplusDay", 0);
            this.allDays = jo.optInt("AllDays", 0);
            
            this.fullBidTime = jo.optString("FullBidTime", "");
            

            this.investmented = jo.optBoolean("Investmented", false);
            this.investAmount = jo.optDouble("InvestAmount", 0);
            this.estimateIncome = jo.optDouble("EstimateIncome", 0);
            this.earnedIncome = jo.optDouble("EarnedIncome", 0);
            this.todayIncome = jo.optDouble("TodayIncome", 0);

            this.period = jo.optInt("Period", 0);
            this.currentPeriod = jo.optInt("CurrentPeriod", 0);
            this.clearingForm = jo.optInt("ClearingForm", 0);
            this.incomeRate = jo.optDouble("IncomeRate", 0);
            this.status = jo.optInt("ProjectStatus", -1);
            this.financingAmount = jo.optDouble("FinancingAmount", 0);
            this.alreadyFinancing = jo.optDouble("AlreadyFinancing", 0);
            this.projectId = jo.optInt("ProjectId", 0);
            this.isBid = jo.optBoolean("IsBid", false);
            this.parentProjectId = jo.optInt("ParentProjectId", 0);
            this.projectNo = jo.optString("ProjectNo", "");
            this.projectName = jo.optString("ProjectName", "");
            this.introduction = jo.optString("Introduction", "");
            this.projectType = jo.optInt("ProjectType", 0);
            this.minimumInvestment = jo.optDouble("MinimumInvestment", 0);
            this.guaranteeCompanyId = jo.optInt("GuaranteeCompanyId", -1);
            this.guaranteeCompanyName = jo.optString("GuaranteeCompanyName", "");
            this.guaranteeType = jo.optInt("GuaranteeType", -1);

            this.repaymentTypeEnum = RepaymentMethod.fromCode(this.repaymentType);
            this.financerTypeEnum = LoanType.fromCode(this.financerType);
            this.guaranteeTypeEnum = GuaranteeType.fromCode(this.guaranteeType);
            this.projectTypeEnum = ExclusiveType.fromCode(this.projectType);
            this.projectStatusEnum = LoanStatus.fromCode(this.status);
            
            JSONArray arr = jo.optJSONArray("ScoreList");
            this.scoreList = new ScoreList(this, arr);
        }
	}

	/**
	 * Length of one clearing cycle in days: 7 for weekly (2), 30 for monthly (3), and 1 for daily
	 * (1) or any other code, including the 0 that a missing ClearingForm yields in the flat
	 * constructor.
	 */
	public int getCycleDays() {
		int d = 1;
		switch (this.clearingForm) {
		case 2:
			d = 7;
			break;
		case 3:
			d = 30;
			break;
		case 1:
			break;
		default:
			break;
		}
		return d;
	}

	public void setCountDown(int countDown) {
		this.countDown = countDown;
	}

	/**
	 * Codes other than 1 to 3, including 0 from a missing ClearingForm, give a single space rather
	 * than an empty string.
	 */
	public String getCycleUnit() {
		String unit = " ";
		switch (this.clearingForm) {
		case 1:
			unit = "天";
			break;
		case 2:
			unit = "周";
			break;
		case 3:
			unit = "个月";
			break;
		default:
			break;
		}
		return unit;
	}

	public int getPeriod() {
		return period;
	}

	public double getIncomeRate() {
		return incomeRate;
	}

	public int getStatus() {
		return status;
	}

	public double getFinancingAmount() {
		return financingAmount;
	}

	public double getAlreadyFinancing() {
		return alreadyFinancing;
	}

	public int getProjectId() {
		return projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getBiddingDeadline() {
		return biddingDeadline;
	}

	public String getLoanPurpose() {
		return loanPurpose;
	}

	public String getRiskInformation() {
		return riskInformation;
	}

	public double getMinimumInvestment() {
		return minimumInvestment;
	}

	public String getGuaranteeCompanyName() {
		return guaranteeCompanyName;
	}

	public String getBiddingStartTime() {
		return biddingStartTime;
	}

	public String getFullBidTime() {
		return fullBidTime;
	}

	public int getCountDown() {
		return countDown;
	}

	/**
	 * Lowers the remaining seconds by one without a lower bound, so repeated calls go negative.
	 * isCountingDown then reports false, as it already does at 0.
	 */
	public void decrementCountDown() {
		countDown--;
	}

	public boolean isCountingDown() {
		return countDown > 0;
	}

	
	/**
	 * Set only by fillFromJson, from FinancerId, BeginDate, EndDate and CreditLine.
	 */
	private String financerId;
	private String beginDate;
	private String endDate;
	/**
	 * 信用额度
	 */
	private double creditLine;

	/**
	 * These are aliases over the getters above. getPeriodText renders the int as text, so period
	 * 12 gives "12".
	 */
	public double getAnnualRate() { return getIncomeRate(); }

	public String getPeriodText() { return "" + getPeriod(); }

	public String getPeriodUnitText() { return getCycleUnit(); }

	/** Amounts go up by the cent: the invest input and the platform take two decimals. */
	public double stepAmount = 0.01;

	/** The transfer out of this investment, when the row carries one (TransferInfo). */
	public TransferInfo transferInfo;

	public double getMinInvest() { return getMinimumInvestment(); }
	public double getTotalAmount() { return getFinancingAmount(); }
	public double getSoldAmount() { return getAlreadyFinancing(); }
	public String getRateText() { return Utils.formatNumber(getIncomeRate(), 2, 2); }
	/** A regular purse term's rise on its rate (%) and its reward text. */
	public double riseRate;
	public String award = "";
}
