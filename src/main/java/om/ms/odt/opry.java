/*
 * Computes eight times of day for one date and place from the sun's position, named Fajr, Sunrise,
 * Dhuhr, Asr, Sunset, Maghrib, Isha and Midnight in the code. SetParameter or
 * setCustomMethodParameter has to run first to fill MethodParams. GetTimes then sets JDate_c, and
 * computeTimes solves each time as the hour at which the sun reaches an angle. adjustTimes shifts
 * the results to the user's zone, adjustHighLatTimes clamps the night times, and adjustTimesFormat
 * formats them. All state lives in fields shared by these calls.
 */
package om.ms.odt;

import anywheresoftware.b4a.BA;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@BA.ShortName("OmidPray")
public class opry {

	private int ZohrMinutes_c=0;
	/**
	 * Five entries read by index. [0] is Fajr's depression angle. When [1] is 1, [2] is minutes
	 * after sunset for Maghrib; otherwise [2] is Maghrib's angle. When [3] is 1, [4] is minutes
	 * after Maghrib for Isha; otherwise [4] is Isha's angle.
	 */
	private double[] MethodParams;
	/**
	 * Added to 1 to form the shadow factor passed to computeAsr, so 0 gives 1 and 1 gives 2.
	 */
	private int AsrFormula_c;
	/**
	 * 0 puts midnight halfway from sunset to Fajr; any other value puts it halfway to sunrise.
	 */
	private double MidNightFormula_c;
	/**
	 * Julian day of local midnight for the date given to GetTimes; each computation adds a day
	 * fraction to it.
	 */
	private double JDate_c;
	private double Lat = 31.510818, Lng = 50.830089;
	private double UserTimeZone_c = 3.5;
	/**
	 * Returned by the string formatters for a NaN time, for example when the sun never reaches the
	 * requested angle.
	 */
	private String InvalidTime = "-----";
	/**
	 * Selects nightPortion's rule, and 3 skips the high-latitude clamp. SetParameter sets it to 0.
	 */
	private int HighLat_c;

	/**
	 * Method picks the Asr formula (2 gives 1, 7 keeps the current value, anything else 0). Method
	 * 0 bases midnight on Fajr, any other on sunrise. Asr picks the MethodParams set. When Method
	 * is not 0, an Asr outside 0 to 4 leaves MethodParams unchanged.
	 */
	public void SetParameter(double LongP, double LatP, double TimeZone,int Method, int Asr)
	{
		Lng = LongP;
		Lat = LatP;
		UserTimeZone_c = TimeZone;
		HighLat_c=0;

		switch (Method) {
		case 2:
			AsrFormula_c = 1;
			break;

		case 7:
			// method 7 keeps the current Asr formula
			break;

		default:
			AsrFormula_c = 0;
			break;
		}

		switch(Method)
		{

		case 0:
			MidNightFormula_c = 0;
			double[] shia = new double[5];
			if (Asr == 0) {
				shia[0] = 17.7;
				shia[1] = 0;
				shia[2] = 4.5;
				shia[3] = 0;
				shia[4] = 14;
				MethodParams =shia;
			}
			else
			{
				shia[0] = 16;
				shia[1] = 0;
				shia[2] = 4;
				shia[3] = 0;
				shia[4] = 14;
				MethodParams =shia;
			}
			break;

		default:
			MidNightFormula_c = 1;

			switch(Asr)
			{
			case 0:
				MethodParams = new double[] {18,1,0,0,18};
				break;
			case 1:
				MethodParams = new double[] {15,1,00,0,15};
				break;
			case 2:
				MethodParams = new double[] {18,1,0,0,17};
				break;
			case 3:
				// Example: Fajr at 18.5 degrees, Maghrib at sunset plus 0 minutes, and Isha 90
				// minutes after Maghrib.
				MethodParams = new double[] {18.5,1,0,1,90};
				break;
			case 4:
				MethodParams = new double[] {19.5,1,0,0,17.5};
				break;

			}
		}
	}

	private double fixangle(double angle)
	{
		// Wraps into [0,360) by subtracting whole turns: -30 gives -30 - 360*floor(-0.083) = 330.
		angle = angle - 360 * (Math.floor(angle / 360.0));
		angle = angle < 0 ? angle + 360 : angle;
		return angle;
	}

	private double fixhour(double hour)
	{
		// Same wrap into [0,24): 25.5 gives 1.5 and -1 gives 23.
		hour = hour - 24.0 * (Math.floor(hour / 24.0));
		hour = hour < 0 ? hour + 24 : hour;
		return hour;
	}

	private double dsin(double td)
	{
		return Math.sin(DegreesToRadians(td));
	}

	private double dcos(double td)
	{
		return Math.cos(DegreesToRadians(td));
	}

	private double dtan(double td)
	{
		return Math.tan(DegreesToRadians(td));
	}

	private double darcsin(double x)
	{
		return radiansToDegrees(Math.asin(x));
	}

	private double darccos(double x)
	{
		return radiansToDegrees(Math.acos(x));
	}

	private double  darctan(double x)
	{
		return radiansToDegrees(Math.atan(x));
	}

	private double darctan2(double y, double x)
	{
		return radiansToDegrees(Math.atan2(y, x));
	}

	private double darccot(double x)
	{
		return radiansToDegrees(Math.atan2(1.0, x));
	}

	/**
	 * January and February count as months 13 and 14 of the year before, and b is the Gregorian
	 * century correction. The trailing -0.5 moves the result from noon to midnight.
	 */
	private double julianDate(int y,int m, int d)
	{
		int b, k1, k2, jd;
		double a;

		if(m<=2)
		{
			y = y-1;
			m = m+12;
		}

		a = Math.floor(y/100.0);
		b = (int)(2-a+Math.floor(a/4.0));
		k1 = (int)(Math.floor(365.25*(y+4716)));
		k2 = (int)(Math.floor(30.6001*(m+1)));

		jd = k1+k2+d+b-1524;
		return jd-.5;
	}

	/**
	 * Returns {declination in degrees, equation of time in hours} for Julian day jd. d counts days
	 * from the J2000 epoch; g, L, lambda and e are the mean anomaly, mean longitude, ecliptic
	 * longitude and obliquity. RA is right ascension, converted to hours by dividing by 15.
	 */
	private double[] sunPosition(double jd)
	{
		double L, g, d, lambda, e, RA;
		double[] times = new double[2];

		d = jd - 2451545.0;
		g = fixangle(357.529 + 0.98560028* d);
		L = fixangle(280.459 + 0.98564736* d);
		lambda = fixangle(L + 1.915* dsin(g) + 0.020* dsin(2*g));

		e = 23.439 - 0.00000036*d;
		RA = darctan2(dcos(e)*dsin(lambda),dcos(lambda))/ 15.0;

		times[0] = darcsin(dsin(e)*dsin(lambda));
		times[1] = L/15.0-fixhour(RA);
		return times;
	}

	private double equationOfTime(double jd)
	{
		return sunPosition(jd)[1];
	}

	private double sunDeclination(double jd)
	{
		return sunPosition(jd)[0];
	}

	private double computeMidDay(double t)
	{
		// t is a day fraction after JDate_c. The result is local mean solar time, which
		// adjustTimes later shifts to the user's zone.
		double time = fixhour(12 - equationOfTime(JDate_c + t));
		return time;
	}

	private double computeTime(double angle,double t)
	{
		double D, Z, v;
		D = sunDeclination(JDate_c + t);
		Z = computeMidDay(t);
		// Hour angle in hours from the sunrise equation; the negated sine means an angle of 0.833
		// is a sun 0.833 degrees below the horizon. If the sun never reaches that altitude, the
		// acos argument leaves [-1,1] and the result is NaN.
		v = 1.0 / 15.0 * (darccos((-dsin(angle) -dsin(D) * dsin(Lat)) / (dcos(D) * dcos(Lat))));
		// Callers pass 180 minus a depression for morning times. Its sine is unchanged, so only
		// the side of noon flips.
		return Z + (angle > 90 ? -v : v);
	}

	private double computeAsr(double step,double t)
	{
		double D;
		D = sunDeclination(JDate_c + t);
		// step is the shadow factor. Negating the arccot makes computeTime solve for the altitude
		// at which a shadow equals step lengths plus the noon shadow. That angle is at most 90, so
		// the result falls after noon.
		return computeTime(-darccot(step+dtan(Math.abs(Lat - D))), t);
	}

	private double timeDiff(double time1, double time2)
	{
		// Hours going forward from time1 to time2: timeDiff(18, 6) is 12.
		return fixhour(time2-time1);
	}

	/**
	 * highlats sets MidNightFormula_c, not HighLat_c. params is stored as given and has to follow
	 * the five-entry MethodParams layout.
	 */
	public void setCustomMethodParameter( int asr, int highlats, double[] params)
	{
		AsrFormula_c =asr;
		MidNightFormula_c=highlats;
		MethodParams=params;
	}

	private String floatToTime24(double d)
	{
		String result=null;
		int hours;
		if (Double.isNaN(d)) return  InvalidTime;
		// Adding half a minute before flooring rounds to the nearest minute: 5.7583 h (345.5 min)
		// becomes 05:46.
		d = fixhour(d + 0.5 / 60.0);
		hours = (int) Math.floor(d);
		double minutes = Math.floor((d - hours) * 60.0);

		if ((hours >= 0 && hours <= 9) && (minutes >= 0 && minutes <= 9))
		{
			result = "0" + hours + ":" + "0" + Math.round(minutes);
		}
		else if ((hours >= 0 && hours <= 9))
		{
			result = "0" + hours + ":" + Math.round(minutes);
		}
		else if ((minutes >= 0 && minutes <= 9))
		{
			result = hours + ":" + "0" + Math.round(minutes);
		}
		else
		{
			result = hours + ":" + Math.round(minutes);
		}
		return result;
	}

	/**
	 * Epoch milliseconds for the DT date at this time in the default time zone; NaN or a parse
	 * error gives 0. A time of 24 h or more (a midnight after 00:00) falls on the next day.
	 */
	private Long floatToLong(double d,int[] DT)
	{
		Long result=0L;

		if (Double.isNaN(d)) return  result;

		int[] Sresult = new int[3];
		int hours=0;
		int minutes=0;

		// Example: a midnight of 24.6 h gives days 1 and d 0.6, so hours 0, minutes 36 and
		// Sresult[0] 24.
		int days = (int) Math.floor((d + 0.5 / 60) / 24.0);
		d = fixhour(d + 0.5 / 60);  
		hours = (int) Math.floor(d);
		minutes = (int) Math.floor((d - hours) * 60.0);

		try {
			// The lenient parse carries hours past 24 into the next day.
			Sresult[0] = hours + 24 * days;
			Sresult[1] = (int)Math.round(minutes);
			Sresult[2] = 0;

			result = ToLong(DT, Sresult);
		} catch (ParseException e) {
		}
		return result;

	}

	private long ToLong(int[] DT,int[] ST )
			throws ParseException
	{
		SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

		// DT is read as {day, month, year}, the same order GetTimes passes to CrToJDN.
		String D = DT[0] + "/" + DT[1] + "/" + DT[2] + " " + ST[0] + ":" + ST[1] + ":" + ST[2];

		Date d = f.parse(D);
		return d.getTime();
	}

	private String floatToTime12(double d,boolean noSuffix)
	{
		String result=null;
		int hours;
		String suffix;
		String[] sufS = new String[] {"am","pm"};

		if (Double.isNaN(d)) return  InvalidTime;

		d = fixhour(d + 0.5 / 60);  
		hours = (int) Math.floor(d);
		double minutes = Math.floor((d - hours) * 60.0);
		suffix = hours >= 12 ? sufS[1] : sufS[0];
		// Maps 0 to 12 and 13 to 23 onto 1 to 11, so the hour is never below 1; the suffix was
		// taken from the 24-hour value first.
		hours = (hours +11) % 12 +1;

		if (!noSuffix) {
			if (hours >=0 && hours <= 9 && minutes >=0 && minutes <=9)
			{
				result = "0" + (hours) + ":" + "0"
						+ Math.round(minutes) + " " + suffix;
			}
			else if((hours >=0 && hours <= 9))
			{
				result = "0" + hours + ":" + Math.round(minutes)
						+ " " + suffix;
			}
			else if((minutes >=0 && minutes <=9))
			{
				result = hours + ":" + "0" + Math.round(minutes)
						+ " " + suffix;
			}
			else
			{
				result = hours + ":" + Math.round(minutes)
						+ " " + suffix;
			}
		}
		else
		{
			if (hours >=0 && hours <= 9 && minutes >=0 && minutes <=9)
			{
				result = "0" + (hours) + ":" + "0"
						+ Math.round(minutes);
			}
			else if((hours >=0 && hours <= 9))
			{
				result = "0" + hours + ":" + Math.round(minutes);
			}
			else if((minutes >=0 && minutes <=9))
			{
				result = hours + ":" + "0" + Math.round(minutes);
			}
			else
			{
				result = hours + ":" + Math.round(minutes);
			}
		}
		return result;
	}

	private String floatToTime12NS(double d)
	{
		return floatToTime12(d,true);
	}

	private double[] computeTimes(double[] times)
	{
		double[] t;
		double Fajr, Sunrise, Dhuhr, Asr = 0, Sunset, Maghrib, Isha;
		double Midnight;
		// Turns the hour guesses into day fractions in place, so each time is solved with the
		// sun's position at its own guess.
		t = dayPortion(times);

		Fajr = computeTime((180-MethodParams[0]), t[0]);
		Sunrise = computeTime(180-0.833, t[1]);
		Dhuhr = computeMidDay(t[2]);
		Asr = computeAsr(1+AsrFormula_c,t[3]);
		Sunset = computeTime(0.833,t[4]);
		Maghrib = computeTime(MethodParams[2],t[5]);
		Isha = computeTime(MethodParams[4],t[6]);

		// Sunrise or Fajr is the earlier morning, so half the sum plus 12 lands in the night:
		// sunset 18 and sunrise 6 give 24. Values of 24 or more are wrapped only when formatted.
		Midnight = MidNightFormula_c==0?(Sunset +Fajr):(Sunset+Sunrise);
		Midnight /= 2;
		Midnight +=12;

		return new double[] {Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha, Midnight};
	}

	public Object[] GetTimes(int[] DT, int Format2)
	{
		// CrToJDN gives the Julian day number at noon. Subtracting 0.5 gives midnight, and
		// subtracting Lng/360 days moves it to the longitude's local midnight.
		JDate_c = CrToJDN(DT[0], DT[1], DT[2]) - 0.5 - Lng / (15.0 * 24.0);

		// initial hour guesses for each time
		double[] DoubValues = (adjustTimes(computeTimes(new double[] {5, 6, 12, 13, 18, 18, 18})));

		Object[] TimesObj =(adjustTimesFormat(DoubValues, Format2, DT));
		return TimesObj;
	}

	public int CrToJDN(int D, int M, int Y)
	{
		// Dates up to 14 October 1582 use the Julian calendar; later dates subtract the Gregorian
		// century correction. Under Java's truncating division, (M-8)/6 is -1 for January and
		// February, so they count with the previous year. The 100100 offset keeps the dividends
		// positive.
		if ((Y<1582) || ((Y==1582) && (M<10)) || ((Y==1582) && (M==10) && (D<=14)))
		{
			return (( (((Y+(M-8)/6 + 100100)*1461)/4) + ((153*((M+9)%12) + 2)/5) + D - 34840408));
		}
		else
		{
			return (((((Y+(M-8)/6 + 100100)*1461)/4) + ((153*((M+9)%12) + 2)/5) + D - 34840408) - ((((Y+100100+(M-8)/6)/100)*3)/4) + 752);
		}
	}

	private double[] adjustTimes(double[] times) {
		int i;
		for (i = 0; i < 8; i++) {
			// Converts local mean solar time to the zone's clock: with Lng 50.83 and zone 3.5,
			// each time gains 3.5 - 3.389 = 0.111 h.
			times[i] += UserTimeZone_c - Lng / 15.0;
		}
		times[2] += ZohrMinutes_c / 60;

		// This runs before the Isha step because a minute-based Isha counts from the Maghrib set
		// here.
		if (MethodParams[1] == 1)
			times[5] = times[4] + MethodParams[2] / 60.0;

		if (MethodParams[3] == 1)
			times[6] = times[5] + MethodParams[4] / 60.0;

		if (HighLat_c != 3)
			times = adjustHighLatTimes(times);

		return times;
	}

	private Object[] adjustTimesFormat(double[] times, int Format2, int[] DT) {
		Object[] TimesObj = new Object[8];
		int i;

		// 3 gives epoch milliseconds as Long, 2 gives 12-hour without suffix, 1 gives 12-hour with
		// am/pm, and any other value gives 24-hour.
		if (Format2 ==  3) //OB_LONGS
		{
			for (i = 0; i < 8; i++) {
				TimesObj[i] = floatToLong(times[i], DT);
			}
		}
		else if(Format2 ==  2) //OB_TIME12NS
		{
			for (i = 0; i < 8; i++) {
				TimesObj[i] = floatToTime12NS(times[i]);
			}
		}
		else if(Format2 ==  1) //OB_TIME12
		{
			for (i = 0; i < 8; i++) {
				TimesObj[i] = floatToTime12(times[i],false);
			}
		}
		else
		{
			for (i = 0; i < 8; i++) {
				TimesObj[i] = floatToTime24(times[i]);
			}
		}   
		return TimesObj;
	}

	private double[] adjustHighLatTimes(double[] times)
	{
		// Night length in hours from sunset forward to sunrise; 18:00 to 06:00 is 12.
		double nightTime = timeDiff(times[4], times[1]);

		// With HighLat_c 0 this is angle/60 of the night: 18 degrees over a 12 h night allows 3.6
		// h.
		double FajrDiff = nightPortion(MethodParams[0]) * nightTime;

		// A NaN Fajr, or one earlier than the portion allows, is set to sunrise minus the portion.
		// With midnight formula 0, midnight is taken again from sunset and the new Fajr.
		if (Double.isNaN(times[0]) || timeDiff(times[0], times[1]) > FajrDiff)
		{
			times[0] = times[1] - FajrDiff;
			if (MidNightFormula_c == 0)
			{
				times[7] = (times[4] + times[0]) / 2.0 + 12;
			}
		}

		double IshaAng;
		// A minute-based Isha ([3] is 1) is clamped as if its angle were 18.
		IshaAng = MethodParams[3] == 0 ? MethodParams[4] : 18.0;

		double Ishadiff = nightPortion(IshaAng) * nightTime;
		if (Double.isNaN(times[6]) || timeDiff(times[4], times[6]) > Ishadiff) {
			times[6] = times[4] + Ishadiff;
		}

		// Likewise, a minute-based Maghrib is clamped with an angle of 4.
		double MaghribAng = MethodParams[1] == 0 ? MethodParams[2] : 4.0;

		double MaghribDiff = nightPortion(MaghribAng) * nightTime;

		if (Double.isNaN(times[5]) || timeDiff(times[4], times[5]) > MaghribDiff) 
		{
			times[5] = times[4] + MaghribDiff;
		}
		return times;
	}

	/**
	 * Share of the night: 0 gives angle/60, 1 gives half, 2 gives about one seventh, and any other
	 * value gives 0.
	 */
	private double nightPortion(double angle)
	{
		switch (HighLat_c) {
		case 0: 
			return angle / 60;
		case 1: 
			return 0.5;
		case 2: 
			return 0.14286;
		default: 
			return 0;
		}
	}

	private double[] dayPortion(double[] times)
	{
		// Divides the seven guesses in place, so the caller's array is changed; midnight is
		// derived later, not solved.
		for (int i=0; i < 7; i++)
			times[i]  /= 24.0;
		return times;
	}

	/**
	 * Language 0 gives a one-entry array; any other value gives five entries.
	 */
	public String[] MethodNames(int Language)
	{
		switch (Language)
		{
		case 0:
			return new String[] {"\u0635\u062f\u0627 \u0648 \u0633\u06cc\u0645\u0627(\u0628\u0646\u06cc\u0627\u062f \u0698\u0626\u0648\u0641\u06cc\u0632\u06cc\u06a9)"};
			default:
				return new String[] {"\u062f\u0627\u0646\u0634\u06af\u0627\u0647 \u06a9\u0631\u0627\u0686\u06cc",
						"\u0627\u0646\u062c\u0645\u0646 \u0627\u0633\u0644\u0627\u0645\u06cc\u200c\u0634\u0645\u0627\u0644\u200c\u0622\u0645\u0631\u06cc\u06a9\u0627",
						"\u0628\u0627\u0634\u06af\u0627\u0647\u200c\u0645\u0633\u0644\u0645\u0627\u0646\u0627\u0646\u200c\u062c\u0647\u0627\u0646",
						"\u062f\u0627\u0646\u0634\u06af\u0627\u0647\u200c\u0645\u06a9\u0647",
						"\u067e\u0698\u0648\u0647\u0634\u06af\u0627\u0647\u200c\u0645\u0635\u0631"};

		}
	}

	public String[] KishNames()
	{
		return new String[] {"\u0634\u06cc\u0639\u0647",
				"\u0634\u0627\u0641\u0639\u06cc\u060c\u062d\u0646\u0628\u0644\u06cc\u060c\u0645\u0627\u0644\u06a9\u06cc(\u0633\u064f\u0646\u06cc)",
				"\u062d\u0646\u0641\u06cc(\u0633\u064f\u0646\u06cc)"};
	}

	private double DegreesToRadians(double degrees)
	{
		return degrees * Math.PI / 180.0;
	}

	private double radiansToDegrees( double radians)
	{
		return radians * 180.0 / Math.PI;
	}
}
