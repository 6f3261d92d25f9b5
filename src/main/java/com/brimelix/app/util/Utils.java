/*
 * Static helpers for screen code: they turn money, rates, counts, dates and durations into display
 * text, draw a dotted line and a tiled overlay as bitmaps, read a code from the newest inbox SMS,
 * check phone, ID, card and name input, and count numbers up on a TextView. Many public methods
 * only forward to another under a second name, so money formatting ends in formatNumber and date
 * parsing in parseDateOrNull, which uses the shared dateTimeFormat. The Handler-driven count needs
 * sendAnimateNumber to seed a Bundle, and then the handler must pass each message's data back into
 * animateNumber until it returns true. handleDebugCommand changes the ApiConfig URLs and
 * LogUtil.logEnabled, which are global.
 */
package com.brimelix.app.util;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelix.app.R;
import com.brimelix.app.api.ApiConfig;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 */

public class Utils {

	private static final String TAG=Utils.class.getSimpleName();
	
	public static String DOT_REGEX = "\\.*";
	/**
	 * Digits, an optional dot, then optionally one or two digits: "12.5" and "12." match, but
	 * "12.345" and ".5" do not.
	 */
	public static String DECIMAL_REGEX = "^\\d+\\.{0,1}(\\d{1,2})?$";
	/**
	 * One instance is shared by every call to parseDateOrNull, which sets it back to the device
	 * time zone before each parse.
	 */
	public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Cycled through by handleDebugCommand to pick the base URL.
	 */
	private static final String [] serverHosts={"http://203.0.113.10", "http://192.168.1.88", "http://203.0.113.20"};
	
	/**
	 * Counts uses of the host-switch code; the modulo in handleDebugCommand wraps it, so with
	 * three hosts the fourth use picks the first host again.
	 */
	private static int hostIndex=0;
	/**
	 * 绘制带圆点的横线图
	 * @return 宽高不大于0时返回null
	 */
	public static Bitmap createDotLineBitmap(int width, int height,int lineColor,int circleNum,boolean isRight,boolean isLeft) {
		Bitmap output = null;
		// Pixel sizes scale with density: at density 3 the stroke is 9 px and the radius 15 px.
		int paintSize=(int)(3*BrimelixApplication.getDensity());
		int radius=(int) (5*BrimelixApplication.getDensity());               
        // Gives null unless both sizes are positive and there are at least two circles; circleNum
        // 1 would divide by zero when the gap is computed below.
        if(width>0 && height>0 && circleNum>1){
        	int totalLength=width;
        	output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        	Canvas canvas = new Canvas(output); 
 		    Paint paint = new Paint();
 		    canvas.drawBitmap(output, 0, 0, paint);
 		    // Fills the new bitmap with transparent colour before the line and circles are drawn.
 		    paint.setColor(Color.TRANSPARENT);
 		    canvas.drawPaint(paint);
 		    paint.setStyle(Paint.Style.FILL);
 		    paint.setStrokeWidth(paintSize);
 		    paint.setColor(lineColor); 
 			paint.setAntiAlias(true); 
 			canvas.drawLine(0, height/2, width, height/2, paint);
 			// A third of one gap between circles, for example width 600 and circleNum 4 give
 			// 600/3/3 = 66.
 			int startOffset=totalLength/(circleNum-1)/3;
 			
 			int paintLenght=totalLength;
 			int theCircleNum=circleNum;
 			// Each flag adds a circle startOffset in from one edge, shortens the length shared by
 			// the loop circles and takes one circle off the loop count.
 			if(isRight){
 				paintLenght-=startOffset;
 				theCircleNum-=1;
 				canvas.drawCircle(startOffset,height/2, radius, paint);
 			}
 			if(isLeft){
 				paintLenght-=startOffset;
 				theCircleNum-=1;
 				canvas.drawCircle(totalLength-startOffset,height/2, radius, paint);
 			}
 			
 			// Divides by circleNum-1, not by the reduced count. With density 1 (radius 5), width
 			// 600, circleNum 4 and only isRight set: length 534, gap 178, and circles at 66, then
 			// 244, 422 and 595 from the loop.
 			int currOffset=paintLenght/(circleNum-1);//得到每个圆的间隔
 			for(int i=0;i<theCircleNum;i++){
 				if(!isRight){
 					// The last loop circle is moved in by one radius so that it stays inside the
 					// bitmap: with no flags and width 600 the circles fall at 0, 200, 400 and 595.
 					if(!isLeft && i==theCircleNum-1){
 						canvas.drawCircle(currOffset*i-radius,height/2, radius, paint);
 					}else{
 						canvas.drawCircle((currOffset*i),height/2, radius, paint); 
 					}
 				}else{
 					if(i==0){
 						canvas.drawCircle(currOffset*1+startOffset,height/2, radius, paint); 
 					}else{
 						if(!isLeft && i==theCircleNum-1){
 							canvas.drawCircle((i+1)*currOffset+startOffset-radius,height/2, radius, paint); 
 						}else{
 	 						canvas.drawCircle((i+1)*currOffset+startOffset,height/2, radius, paint); 
 	 					}
 					}
 				}
 			}
 			canvas.save();
        }
        return output;  
    }  
	
	public static Bitmap applyTiledBackground(Bitmap bitmap) {  
        Bitmap input = bitmap;  
        Bitmap output = null;  
        if (input == null) {  
            return output;  
        }  
          
        int width = input.getWidth(); // 图片宽  
        int height = input.getHeight(); // 图片高  
        // Output has the input's size; null input gives null before any drawing.
        output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);  
          
        // 设置背景  
        BitmapDrawable bd = new BitmapDrawable(BrimelixApplication.getInstance().getResources(), BitmapFactory.decodeResource(BrimelixApplication.getInstance().getResources(), R.drawable.photo_img_sy));  
        bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);// 重复方式  
        bd.setBounds(0, 0, width, height);  
          
        Canvas canvas = new Canvas(output); // 创建画布  
        canvas.drawBitmap(input, 0, 0, null); // 画出图片  
        // The tile is drawn after the input, so it covers it; the input shows only where the tile
        // is transparent.
        bd.draw(canvas); // 画出背景(平铺)  
        canvas.save();  
        canvas.restore();
        
        // The decoded tile is only needed for this drawing, so its bitmap is recycled once it has
        // been drawn onto output.
        if(!bd.getBitmap().isRecycled()){
        	bd.getBitmap().recycle();
        }
        
        return output;  
    }  
    
	/**
	 * Reads only the newest inbox message; it must contain one of two fixed phrases, and then the
	 * first standalone six-character alphanumeric run is returned. Any failure, such as a missing
	 * SMS permission, is logged and gives "".
	 */
	public static String getSmsVerifyCode() {
		String smsyzm = "";
		Cursor cur = null;
		try {
			Uri smsUri = Uri.parse("content://sms/inbox");
			String[] projection = new String[] { "address", "person", "body" };
			cur = BrimelixApplication.getInstance().getContentResolver().query(smsUri, projection,
					null, null, "date desc");// 按时间倒序

			if (cur != null && cur.getCount() > 0) {
				cur.moveToFirst();
				String smsbody = cur.getString(cur.getColumnIndex("body"));// 内容
				smsbody = smsbody.replaceAll("\n", " ");
				cur.close();
				if(!isEmpty(smsbody) && (smsbody.contains("荷包金融") || smsbody.contains("盛付通"))){
					smsyzm = extractCode(smsbody, 6);
				}
			} else {
				if(cur != null)
					cur.close();
			}
		} catch (Exception e) {
			logException(e, "from Utils.getsmsyzm()");
			e.printStackTrace();
		} finally {
			// Covers the exception path, where the cursor may still be open.
			if (cur != null && !cur.isClosed())
				cur.close();
		}
		return smsyzm;
	}
	
	/**
	 * Always exactly two decimals, rounded half up, with the default locale's grouping: 1234.5
	 * gives "1,234.50".
	 */
	public static String formatMoney(double money) {
		return formatNumber(money, 2, 2);
	}
	
	public static String formatInterest(double principal, double ratePerYear, int days) {
		// Simple interest on a 365-day year: 10000 at 0.05 for 30 days gives 41.0958…, shown as
		// "41.10".
		double interest = principal * ratePerYear / 365 * days;
		return formatMoney(interest);
	}
	
	public static String formatNumber(double money, int minFractionDigits, int maxFractionDigits)
	{
		String s = "";
		try {
			NumberFormat nf =  NumberFormat.getInstance();
			// Negative digit counts fall back to 2. If the minimum exceeds the maximum,
			// NumberFormat raises the maximum to match, so min 3 and max 1 both become 3.
			if(maxFractionDigits < 0)
				maxFractionDigits = 2;
			nf.setMaximumFractionDigits(maxFractionDigits);
			if(minFractionDigits < 0)
				minFractionDigits = 2;
			nf.setMinimumFractionDigits(minFractionDigits);
			nf.setRoundingMode(RoundingMode.HALF_UP);
			s = nf.format(money);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	
	/**
	 * 根据风格格式化输出
	 * @param value
	 * @param style
	 * @return
	 */
	public static String formatByStyle(double value, NumberStyle style){
		String ret = "";
		// With no style the double's own text is used, so 1.5 gives "1.5".
		if(style == null){
			ret = value +"";
			return ret;
		}
		
		switch (style) {
		case Default:
			ret = formatMoney(value);
			break;
		case DefaultZero:
			// One or two decimals: 3 gives "3.0" and 3.456 gives "3.46".
			ret = formatNumber(value, 1, 2);
			break;
		case ChinaA:
			ret = formatAmountShort(value);
			break;
		case ChinaB:
			ret = formatWan(value, false);
			break;
		case NumInt:
			// The cast truncates toward zero, so -2.7 gives "-2".
			ret = (int)value+"";
			break;
		default:
			break;
		}
		return ret;
	}
	
	public static String formatWan(double centsValue, boolean showYuan) {
		String ret = "";
		
		// 123456 gives "12.35万"; 9999 gives "9,999.00".
		if (centsValue >= 10000) {
			ret = formatMoney(centsValue/10000) + "万";
		} else {
			ret = formatMoney(centsValue) + "";
		}
		return ret;
	}
	
	public static String formatTimestampLocal(long t, String format) {
		Calendar calendar = null;
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(t);
		// Formats epoch milliseconds in the device's time zone.
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return calendar == null ? "" : formatter.format(calendar.getTime());
	}
	
	public static boolean isPhoneNumber(String num){
		// Eleven digits, a leading 1 and a second digit from 3 to 8.
		Pattern pattern = Pattern.compile("^1[3-8]\\d{9}$");
		Matcher matcher = pattern.matcher(num);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}
	
	public static String formatTimestampGmt(long t, String format) {
		Calendar calendar = null;
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(t);
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		// Uses GMT, so a duration in milliseconds formats as clock time: 3723000 ms with
		// "HH:mm:ss" gives "01:02:03", as long as it is under a day.
		TimeZone timeZoneGMT = TimeZone.getTimeZone("GMT+0:00");
		formatter.setTimeZone(timeZoneGMT);
		return calendar == null ? "" : formatter.format(calendar.getTime());
	}
	
	public static String formatAmountToString(double money){
		String ret = money +"";
		try{
			// toPlainString avoids exponent notation. A zero fraction is dropped, so 100.0 gives
			// "100", while 100.5 stays "100.5".
			ret = BigDecimal.valueOf(money).toPlainString();
			if(!isEmpty(ret) && ret.indexOf(".") != -1){
				String decimal = ret.substring(ret.indexOf(".")+1);
				if(Double.valueOf(decimal) <= 0){
					ret = (long)money+"";
				}
			}
		}catch(Exception e){
			logException(e,"From utils formatAmountToStringByValue");
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 手机号掩码
	 * @param mobilePhone
	 * @return
	 */
	public static String maskPhone(String mobilePhone) {
		if (isEmpty(mobilePhone)) {
			mobilePhone = "";
		} else if (mobilePhone.length() >= 11) {
			mobilePhone = mobilePhone.substring(0, 3) + "******"
					+ mobilePhone.substring(9);
		}
		return mobilePhone;
	}

	/**
	 * 提取文本中第一个指定长度的字母数字串
	 */
	public static String extractCode(String msg, int mum) {
		// The lookarounds reject runs that belong to a longer alphanumeric run, so "1234567"
		// yields nothing for length 6. Chinese characters are outside the class, so "验证码123456"
		// yields "123456".
		Pattern p = Pattern.compile("(?<![a-zA-Z0-9])([a-zA-Z0-9]{" + mum
				+ "})(?![a-zA-Z0-9])");
		Matcher m = p.matcher(msg);
		String code = "";
		// Only the first match is kept; with no match the result is "".
		while (m.find()) {
			LogUtil.debug("msg", m.group());
			code = m.group(0);
			break;
		}
		return code;
	}
	
	public static String formatMinutes(double minutes){
		System.err.println(minutes%60);
		// 120 gives "2小时", 135 gives "2小时15分钟", 45 gives "45分钟", and 0 gives "0小时". Fractions are
		// truncated in the text, so 90.5 gives "1小时30分钟".
		if(minutes%60==0){
			return (int)(minutes/60)+"小时";
		}else if((int)(minutes/60)>0){
			return (int)(minutes/60)+"小时" + (int)(minutes%60)+"分钟";
		}else{
			return (int)(minutes%60)+"分钟";
		}
	}
	
	public static String formatDateString(String dateString,String format){
		Calendar calendar = parseDateOrNull(dateString);
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		// Text that cannot be parsed gives "".
		return calendar == null ? "" : formatter.format(calendar.getTime());
	}
	
	public static String formatAmountShort(double value){
		String ret  = "";
		// Truncates rather than rounds: 15800 gives "1万", 2500 gives "2千", and 999.9 gives "999".
		if(value >= 10000){
			ret = (int)(value/10000)+"万";
		}else if(value >= 1000){
			ret = (int)(value/1000)+"千";
		}else{
			ret = (int)value+"";
		}
		return ret;
	}
	
	public static boolean isEmpty(String s){
		// Blank text and the word "null" (after trimming) count as empty, as well as null.
		if(s == null || "".equals(s.trim()) || "null".equals(s.trim()))
			return true;
		else 
			return false;
	}
	
	public static String getDayOfMonth(String dateStr){
		Calendar calendar = parseDateOrNull(dateStr);
		// Gives "" when the text cannot be parsed.
		return calendar == null ? "" : calendar.get(Calendar.DAY_OF_MONTH)+"";
	}
	
	public static String getWeekdayName(Calendar date){
		String ret = "";
		if(date == null)
			return ret;
		switch (date.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.SUNDAY:
			ret = "星期日";
			break;
		case Calendar.MONDAY:
			ret = "星期一";
			break;
		case Calendar.TUESDAY:
			ret = "星期二";
			break;
		case Calendar.WEDNESDAY:
			ret = "星期三";
			break;
		case Calendar.THURSDAY:
			ret = "星期四";
			break;
		case Calendar.FRIDAY:
			ret = "星期五";
			break;
		case Calendar.SATURDAY:
			ret = "星期六";
			break;
		default:
			break;
		}
		return ret;
	}
	
	public static void sendAnimateNumber(double startNum, double toNum, Handler handler, int msgId){
		if(handler == null)
			return;
		
		// Negative targets are clamped to 0 before the direction is chosen.
		if(toNum < 0){
			toNum = 0;
		}
		
		Bundle bd = new Bundle();
		bd.putDouble("currentNum", startNum);
		bd.putDouble("finalNum", toNum);
		// No "distance" is stored, so animateNumber computes its step on the first call. The first
		// step runs 200 ms after this call.
		bd.putBoolean("isUp", toNum > startNum ? true : false);
		
		Message msg = handler.obtainMessage(msgId);
		msg.setData(bd);
		handler.sendMessageDelayed(msg, 200);
	}
	
	public static void logException(Throwable e, String msg) {
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			pw.flush();

	        String messageStr = "";
			messageStr += "try catch--->" + "\n";
			String err = sw.toString();
			messageStr += err;
			// Reports the stack trace together with the caller's message. If building the text
			// fails, the secondary exception is reported instead.
			AnalyticsHelper.reportError(messageStr + "/n--->" + msg);
	        
			pw.close();
		} catch (Exception e2) {
			e2.printStackTrace();
			AnalyticsHelper.reportThrowable(e2);
		}

	}
	
	/**
	 * @return true表示动画执行完毕，false表示正在执行动画
	 */
	public static boolean animateNumber(Bundle bd, TextView numView, Handler handler, int msgId, NumberStyle style) {
		if(bd == null || numView == null || handler == null){
			return true;
		}
		boolean isAnimateFinish = false;
		// Clears pending messages with this id so that only one chain of steps runs per handler
		// and id.
		handler.removeMessages(msgId);
		Message msg = handler.obtainMessage(msgId);
		double currentNum = bd.getDouble("currentNum");
		double finalNum = bd.getDouble("finalNum");
		
		// This branch ends a run whose last step landed exactly on the target.
		if(currentNum == finalNum){
			handler.removeMessages(msgId);
			numView.setText("" + formatByStyle(finalNum, style));
			isAnimateFinish = true;
			return isAnimateFinish;
		}
		
		double defaultDis = bd.getDouble("distance");
		boolean isUp = bd.getBoolean("isUp");
		
		// When less than 0.06 remains, the step becomes the exact remainder so the value lands on
		// the target.
		if(Math.abs(finalNum - currentNum) < 0.06){
			defaultDis = (finalNum - currentNum);
		}
		
		// Bundle reads a missing key as 0.0, so the first call sets the step to 1/60 of the gap
		// and stores it. From 0 to 120 the step is 2, giving about 60 steps 10 ms apart.
		if(defaultDis == 0){
			defaultDis = (finalNum - currentNum)/60;
			bd.putDouble("distance", defaultDis);
		}
		
		currentNum += defaultDis;
		
		// A step that passes the target, for example through floating-point error, shows the final
		// value and stops.
		if(isUp && currentNum > finalNum ||
				currentNum < finalNum && !isUp){
			handler.removeMessages(msgId);
			numView.setText("" + formatByStyle(finalNum, style));
			isAnimateFinish = true;
			return isAnimateFinish;
		}
		
		
		// The same bundle carries the state forward as the data of the next message.
		bd.putDouble("currentNum", currentNum);
		msg.setData(bd);
		handler.sendMessageDelayed(msg, 10);
		numView.setText("" + formatByStyle(currentNum, style));
		return isAnimateFinish;
	}
	
	public static Calendar parseDate(String date) {
		Calendar c = parseDateOrNull(date);
		// Falls back to the current time when the text is empty or cannot be parsed.
		return c == null ? Calendar.getInstance() : c;
	}

	private static Calendar parseDateOrNull(String date) {
		Calendar c = null;
		try {
			if (!isEmpty(date)) {
				// Turns ISO-style text with a T and a trailing Z into the pattern's form. Because
				// the Z is dropped, the time is read in the device zone. Any other T or Z
				// characters are removed too.
				date = date.replaceAll("T", " ").replaceAll("Z", "");
				dateTimeFormat.setTimeZone(TimeZone.getDefault());
				c = Calendar.getInstance();
				// Date-only text does not match the full pattern; the parse fails and null is
				// returned.
				c.setTime(dateTimeFormat.parse(date));
			}
		} catch (Exception e) {
			c = null;
			e.printStackTrace();
			LogUtil.error(TAG, e.getMessage());
		}
		return c;
	}
	
	/**
	 * 将毫秒时长拆分为天、时、分、秒
	 * @param duration
	 * @return 天、时、分、秒的数组
	 */
	public static int[] splitDuration(long duration){
		int[] days = new int[4];
		long longDays = 0;
		long longHurs = 0;
		long longMnts = 0;
		long longScds = 0;
		// Non-positive durations give all zeros. Milliseconds below one second are dropped:
		// 90061000 ms gives [1, 1, 1, 1].
		if(duration > 0){
			longScds = (duration / 1000);
			longDays = (longScds / (24 * 60 * 60));
			longScds = (longScds % (24 * 60 * 60));
			longHurs = (longScds / (60 * 60));
			longScds = longScds % (60 * 60);
			longMnts = longScds / 60;
			longScds = longScds % 60;
		}
		days[0] = (int)longDays;
		days[1] = (int)longHurs;
		days[2] = (int)longMnts;
		days[3] = (int)longScds;
		return days;
	}
	
	public static int[] getScreenSize(Activity activity){
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// Width and height in pixels of the activity's default display.
		return new int[]{dm.widthPixels,dm.heightPixels};
	}

	public static int daysBetween(String s1,String s2){
		if(isEmpty(s1) || isEmpty(s2)){
			return -1;
		}
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar bCal = Calendar.getInstance();
		Calendar cal = Calendar.getInstance();
		try {
			bCal.setTime(format.parse(s1));
			cal.setTime(format.parse(s2));
			// s2 minus s1 in whole days, truncated toward zero. Empty or unparsable input gives
			// -1.
			long between_days=(cal.getTimeInMillis()-bCal.getTimeInMillis())/(1000*3600*24);
			 return Integer.valueOf(new Long(between_days).intValue());
		} catch (ParseException e) {
			logException(e, "Utils--------->dayBteewn");
			return -1;
		}
	}
	
	public static boolean handleDebugCommand(String inputParam){
		boolean flag = false;
		// Returns true only for these two codes; any other input leaves the globals untouched.
		if("*#*#0327#*#*".equals(inputParam)){
			flag = true;
			// Takes the next host in turn and builds both endpoint URLs from it.
			ApiConfig.baseUrl = serverHosts[hostIndex++ % serverHosts.length];
			Toast.makeText(BrimelixApplication.getInstance(), "net=" + ApiConfig.baseUrl, 0).show();
			ApiConfig.apiUrl = ApiConfig.baseUrl + ":82/api/";
			ApiConfig.avatarUrl = ApiConfig.baseUrl + ":8201/";
		}else if("*#*#0322#*#*".equals(inputParam)){		   
			flag = true;
			 // Toggles logging on every use of the code.
			 LogUtil.logEnabled = ! LogUtil.logEnabled;
			Toast.makeText(BrimelixApplication.getInstance(), "logopen=" + LogUtil.logEnabled, 0).show();
		}
		return flag;
	}

	/** The name other versions' screens use for maskPhone. */
	public static String formatPhone(String phone) {
		return maskPhone(phone);
	}

	public static String formatDecimal(double value, int minFractionDigits, int maxFractionDigits) { return formatNumber(value, minFractionDigits, maxFractionDigits); }

	/**
	 * Zero to two decimals: 3 gives "3" and 3.456 gives "3.46".
	 */
	public static String formatNumber(double value) { return formatNumber(value, 0, 2); }
	// The names other versions' screens use (StringUtils).
	public static java.util.Calendar toCalendar(String date) {
		return parseDate(date);
	}

	public static String formatAmount(double money) {
		return formatMoney(money);
	}

	public static String formatAmount(double money, int minFractionDigits, int maxFractionDigits) {
		return formatNumber(money, minFractionDigits, maxFractionDigits);
	}

	public static String formatDate(long t, String format) {
		return formatTimestampLocal(t, format);
	}

	/**
	 * Goes through the GMT formatter, so a duration reads as clock time.
	 */
	public static String formatTime(long duration, String format) {
		return formatTimestampGmt(duration, format);
	}

	public static String formatDate(String dateString, String format) {
		return formatDateString(dateString, format);
	}

	/** s from start to end, both kept within s; "" for an empty s. */
	public static String substring(String s, int start, int end) {
		if (isEmpty(s)) {
			return "";
		}
		// end is clamped first and start is kept at or below it: ("abcdef", 4, 2) gives "", and
		// ("abc", -1, 10) gives "abc".
		end = Math.max(0, Math.min(end, s.length()));
		return s.substring(Math.max(0, Math.min(start, end)), end);
	}

	/**
	 * Two gradients from colours given as "#RRGGBB,#RRGGBB": the first runs from the first colour to
	 * the second, the second from the second colour on. Both are null when the colours can't be read.
	 */
	public static android.graphics.drawable.GradientDrawable[] getGradientDrawables(String colors, boolean horizontal) {
		android.graphics.drawable.GradientDrawable[] drawables = new android.graphics.drawable.GradientDrawable[2];
		try {
			// Only the first and last comma-separated parts are used, so middle colours are
			// ignored and a single colour gives two flat gradients. Null or unreadable input is
			// caught and leaves both entries null.
			String[] parts = colors.split(",");
			int first = android.graphics.Color.parseColor(parts[0].trim());
			int second = android.graphics.Color.parseColor(parts[parts.length - 1].trim());
			android.graphics.drawable.GradientDrawable.Orientation orientation = horizontal
					? android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT
					: android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM;
			drawables[0] = new android.graphics.drawable.GradientDrawable(orientation, new int[] { first, second });
			drawables[1] = new android.graphics.drawable.GradientDrawable(orientation, new int[] { second, second });
		} catch (Exception e) {
			LogUtil.error(TAG, "bad colours: " + colors);
		}
		return drawables;
	}

	public static String format(double money) { return formatMoney(money); }
	/** A rate's text with its percent sign. */
	public static String formatRate(String rate) { return rate + "%"; }
	/** A count as text; one of more than maxDigits digits is shown in 万 with two decimals. */
	public static String format(int value, int maxDigits) {
		// The digit count ignores the sign: with maxDigits 5, 123456 gives "12.35万" and -123456
		// gives "-12.35万".
		return String.valueOf(Math.abs(value)).length() > maxDigits ? formatNumber(value / 10000.0, 2, 2) + "万" : String.valueOf(value);
	}

	/** Counts a number up from from to to on view (as format gives it) in one second, after startDelay ms; listener follows each step. */
	public static android.animation.ValueAnimator animate(int from, int to, final TextView view, final int maxDigits, long startDelay,
			final android.animation.ValueAnimator.AnimatorUpdateListener listener) {
		android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofInt(from, to);
		animator.setDuration(1000);
		animator.setStartDelay(startDelay);
		animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(android.animation.ValueAnimator a) {
				// The text is set before the caller's listener runs, so the listener sees the
				// updated view.
				view.setText(format((Integer) a.getAnimatedValue(), maxDigits));
				if (listener != null)
					listener.onAnimationUpdate(a);
			}
		});
		animator.start();
		return animator;
	}

	/** Counts an amount from from to to on view, two decimals, over seconds s after startDelay ms. */
	public static android.animation.ValueAnimator animateAmount(double from, double to, final TextView view, int seconds, long startDelay) {
		// ofFloat narrows both ends to float precision.
		android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat((float) from, (float) to);
		animator.setDuration(seconds * 1000L);
		animator.setStartDelay(startDelay);
		animator.addUpdateListener(new AmountUpdateListener(view, to));
		animator.start();
		return animator;
	}

	/** An 18-character resident ID number: 17 digits, then the check character of the GB 11643 rule. */
	public static boolean isValidIdNumber(String id) {
		// Only 17 digits followed by a digit or an X in either case get past this check.
		if (id == null || !id.matches("\\d{17}[\\dXx]"))
			return false;
		int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int sum = 0;
		// Weighted sum of the first 17 digits.
		for (int i = 0; i < 17; i++)
			sum += (id.charAt(i) - '0') * weights[i];
		// The check character is taken from the table at sum mod 11; for example, a remainder of 2
		// requires an X.
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}

	public static int[] getScreenOffsets(android.app.Activity activity) { return getScreenSize(activity); }
	public static android.graphics.drawable.GradientDrawable[] parseGradient(String colors, boolean horizontal) { return getGradientDrawables(colors, horizontal); }

	// The checks other versions' bind screens use: ID number, card number, name length and characters.
	public static boolean isIDNumValid(String id) { return isValidIdNumber(id); }
	/** A debit card number: 16 to 19 digits. */
	public static boolean isBankNoValid(String cardNo) { return cardNo != null && cardNo.matches("\\d{16,19}"); }
	/** A name's length with each Chinese character counted twice. */
	public static int strLength(String s) { return s == null ? 0 : s.length() + s.replaceAll("[\\x00-\\xff]", "").length(); }
	/** A name: Chinese characters, with the middle dot of transcribed names. */
	public static boolean isNameValid(String name) { return name != null && name.matches("[\\u4e00-\\u9fa5·]+"); }
	public static String format(double value, int minFractionDigits, int maxFractionDigits) { return formatNumber(value, minFractionDigits, maxFractionDigits); }
	/**
	 * Forwards to createDotLineBitmap.
	 */
	public static Bitmap createProgressBitmap(int width, int height, int lineColor, int circleNum, boolean isRight, boolean isLeft) { return createDotLineBitmap(width, height, lineColor, circleNum, isRight, isLeft); }
	/**
	 * Forwards to createDotLineBitmap.
	 */
	public static Bitmap createRoundBitmap(int width, int height, int lineColor, int circleNum, boolean isRight, boolean isLeft) { return createDotLineBitmap(width, height, lineColor, circleNum, isRight, isLeft); }
	/** The income of amount at this yearly rate (0.07 for 7%) over days, as money text. */
	public static String calcIncome(double ratePerYear, double amount, int days) { return formatInterest(amount, ratePerYear, days); }
	/**
	 * Forwards to animate.
	 */
	public static android.animation.ValueAnimator animateInt(int from, int to, TextView view, int maxDigits, long startDelay,
			android.animation.ValueAnimator.AnimatorUpdateListener listener) { return animate(from, to, view, maxDigits, startDelay, listener); }
	/** Counts an amount of money from from to to on view in one second. */
	public static void animateTo(double from, double to, final TextView view) {
		android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat((float) from, (float) to);
		animator.setDuration(1000);
		animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(android.animation.ValueAnimator a) {
				view.setText(formatMoney((Float) a.getAnimatedValue()));
			}
		});
		// The view shows the target text before the first frame replaces it with the animated
		// value.
		view.setText(formatMoney(to));
		animator.start();
	}
}
