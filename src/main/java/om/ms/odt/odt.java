/*
 * Converts dates between calendars through one shared day number held in jdn: the set methods turn
 * a day, month and year into that number and the get methods turn it back, so a date set in one
 * calendar can be read in another. The Kh conversions take their start-of-year shift from the
 * break-year table in Calculate_jaliPar. The Gr and Jul conversions use integer day-count
 * formulas. The Gh conversions start from a tabular estimate and correct it with the Edit_Gh month
 * table once InitializeHelali has loaded it, recording in typeGH whether the correction applied.
 * Helpers format dates, name months and weekdays, test holidays, look up time strings and read the
 * device clock.
 */
package om.ms.odt;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

@BA.ShortName("Odt")
public class odt
{
    /**
     * Neighbouring entries share their '=' separators, so IsTatil's search for "=d m=" matches
     * whole entries only; "=1 1=" cannot match inside a string holding only "=11 1=".
     */
    private final String solarHolidays="=1 1=2 1=3 1=4 1=12 1=13 1=14 3=15 3=22 11=29 12=30 12=",
    lunarHolidays="=9 1=10 1=20 2=28 2=30 2=8 3=17 3=3 6=13 7=27 7=15 8=21 9=1 10=2 10=25 10=10 12=18 12=";
    
            
    /**
     * The current date as a day number; each set method overwrites it and the get methods and
     * DayOfWeek read it, so it is 0 until a set method runs.
     */
    private int jdn;
    /**
     * First year of the Edit_Gh table: row i describes year start + i.
     */
    private int start=1423;
    /**
     * Last valid Edit_Gh row; -1 until InitializeHelali succeeds, which makes every range check
     * fail and sends each lookup to its tabular fallback.
     */
    private int maxindex=-1;
    /**
     * Used by ToLong on d/m/y strings from ToString1; single-digit fields still parse.
     */
    private SimpleDateFormat dateTimeFormat=new SimpleDateFormat ("dd/MM/yyyy HH:mm:ss");
    /**
     * Milliseconds per unit, the scale of Now and ToLong.
     */
    public static final long TicksPerDay=86400000;
    public static final long TicksPerSecond=1000;
    public static final long TicksPerHour=3600000;
    public static final long TicksPerMinute=60000;
    //--------------------helali---------------------
    // one entry per year from "start": 12 month flags (0 = 29 days, 1 = 30 days), a 2-digit day offset,
    // then the Ghods day and the Arezooha day
    private String[] Edit_Gh;
    /**
     * getEtTime indexes this by year - 1300; entries hold either hour:minute or
     * hour:minute:second.
     */
    private final String[] equinoxTimes={"7:20","13:18","18:58","0:50","6:42","12:31","18:29","0:14","6:4","11:59","17:26",
    "23:23","5:12","10:57","16:47","22:27","4:14","10:13","15:58","21:53","3:50","9:40","15:32","21:18","3:7","9:2",
    "14:42","20:26","2:17","8:5","13:55","19:43","1:30","7:23","13:5","18:50","0:46","6:35","12:24","18:12","0:1",
    "5:59","11:49","17:39","23:34","5:22","11:6","16:51","22:38","4:26","10:8","15:51","21:42","3:36","9:26","15:19",
    "21:12","3:4:5","8:55:1","14:40:48","20:33:31","2:25:59","8:8:53","13:54:31","19:43:56","1:32:56","7:22:8","13:8:56",
    "18:58:29","0:49:26","6:32:4","12:18:11","18:10:5","23:58:13","5:44:35","11:33:10","17:24:46","23:24:31","5:15:48",
    "11:5:14","17:0:40","22:46:2","4:29:45","10:18:37","16:3:24","21:55:35","3:37:26","9:18:19","15:13:39","21:2:13",
    "2:50:45","8:44:27","14:31:56","20:27:7","2:15:11","8:0:12","13:58:40","19:45:28","1:28:27","7:19:37","13:7:28",
    "19:3:26","0:54:28","6:36:26","12:31:30","18:15:59","23:54","5:47","11:32","17:21","23:11","4:51","10:52","16:47",
    "22:32","4:32","10:20","16:10","22:1","3:41","9:36","15:23","20:57","2:50","8:37","14:27","20:22","2:3","7:58",
    "13:49","19:29","1:26","7:17","13:4","18:58","0:41","6:38","12:35","18:14","0:8","5:56","11:37","17:29","23:9","4:58",
    "10:50","16:24","22:19","4:15","10:5","16:5","21:51","3:43","9:39","15:17","21:9","3:1","8:41","14:31","20:14","2:5",
    "8:1","13:41","19:30","1:24","7:6","12:59","18:48","0:37","6:33","12:13","18:4","0:5","5:52","11:46","17:34",
    "23:19","5:11","10:49","16:35","22:28","4:7","9:54","15:45","21:38","3:35","9:21","15:10","21:8","2:53","8:42",
    "14:34","20:22","2:10","7:54","13:40","19:38","1:24","7:10","13:0","18:47","0:35","6:20","12:7","18:1","23:47",
    "5:34","11:30","17:26","23:21","5:8","10:56","16:47","22:33","4:17","10:5","15:53","21:35","3:20","9:9","15:4",
    "20:56","2:43","8:33","14:29","20:15","2:5","7:55","13:45"};

    private int JulToJDN(int d, int m, int y)
    {
        // Same day count as the first branch of CrrToJDN, without the century term that GrToJDN
        // subtracts.
        return (y + (m - 8) / 6 + 100100) * 1461 / 4 + (153 * ((m + 9) % 12) + 2) / 5 + d - 34840408;
    }
    /**
     * The +2 aligns 0 with the first entry of DayNames_Kh: GrToJDN gives 2451545 for 1/1/2000, and
     * 2451547 % 7 is 0.
     */
    public int DayOfWeek(){return (jdn+2)%7;}
    public void AddDays(int day){jdn+=day;}

    
    private int CrrToJDN(int d, int m, int y)
    {
        // Dates up to and including 14/10/1582 use the century-free formula; later ones also
        // subtract the century term as GrToJDN does.
        if ((y <= 1582) && ((y != 1582) || (m <= 10)) && ((y != 1582) || ((m != 10) || (d <= 14))))
            return (y + (m - 8) / 6 + 100100) * 1461 / 4 + (153 * ((m + 9) % 12) + 2) / 5 + d - 34840408;
        return (y + 100100 + (m - 8) / 6) * 1461 / 4 + (153 * ((m + 9) % 12) + 2) / 5 + d - 34840408 - (y + 100100 + (m - 8) / 6) / 100 * 3 / 4 + 752;
    }

    private boolean isleapghamari(int jaliYear)
    {
        int i;
        int[] leap = { 2, 5, 7, 10, 13, 16, 18, 21, 24, 26, 29 };
        // Leap when the remainder mod 30 is one of the 11 listed values; year 32 gives 2, a leap
        // year.
        int r = jaliYear % 30;
        for ( i = 0; i < 11; i++)
        {
            if (leap[i] == r)
            {
                return true;
            }
        }
        return false;
    }

    private int GhtoJDN(int gd, int gmonth, int gyear)
    {
        // Reset first so that every early return reports the tabular result.
        typeGH="قراردادی";
        // Tabular year start: 354 days per year plus (11*year + 3)/30, already truncated by int
        // division before Fix.
        int md = (int)Fix((gyear * 11 + 3) / 30) + (gyear * 354);
        // i[0] is the table row; i[1] is the zero-based month, which MonthLen reads as the
        // previous month.
        int[] i = new int[] { gyear - start, gmonth - 1 };
        // Each month adds 30 days less one for every second month, so tabular months alternate 30
        // and 29 days.
        int gj1 =( md + (gmonth * 30) - (int)Fix(i[1] / 2));
        gj1+=gd;
        // Puts 1/1/1 on day 1948440: md 354, plus 30 and 1, gives 385, the same day JDNToGh
        // decodes as 1/1/1.
        gj1 += 1948440 - 385;
        // Years outside the table, or any call before InitializeHelali, keep the tabular value.
        if(i[0]<0 || i[0]>maxindex)return gj1;
        String s=Edit_Gh[i[0]];
        // An unknown flag for the previous month, or for this month when the day is past 29,
        // leaves the tabular value.
        if( ((gmonth>1 && MonthLen(i[1],s)==1000) || (gd>29 && MonthLen(gmonth, s)==1000)
        ))return gj1;
        typeGH="هلالی";
        // tabularOffset shifts the tabular day count by the table's own month lengths and stored
        // offset, so typeGH becomes "هلالی" only when this correction is applied.
        gj1 -= tabularOffset(gmonth,s);
        return gj1;
    }

    private int[] JDNToGr(int jdn)
    {
        int number = 139361631 + 4 * jdn + (4 * jdn + 183187720) / 146097 * 3 / 4 * 4 - 3908;
        // 0x5b5 is 1461 and 0x99 is 153, as in GrToJDN; for 1/1/2000 the remainder 1224 becomes
        // 306, then 1838, giving month 12 % 12 + 1 = 1 and day 1.
        int number2 = 5 * ((number % 0x5b5) / 4) + 0x134;
        int day = (number2 % 0x99) / 5 + 1;
        int month = ((number2 / 0x99) % 12) + 1;
        // (8 - month)/6 is 1 only for January and February, undoing the March-based year.
        int year = ((number / 0x5b5) - 100100) + ((8 - month) / 6);
        return new int[] { day, month, year };
    }

    private int KhToJDN(int d, int m, int y)
    {
        int[] kabise = Calculate_jaliPar(y);
        // Day index within the year, with six 31-day months (0x1f) and then 30-day ones: month 7
        // day 1 gives 186, month 8 day 1 gives 216.
        d += ((m - 1) * 0x1f) - ((m / 7) * (m - 7)) - 1;
        // Equals GrToJDN(kabise[0], 3, y + 621) plus that index, so the year's first day falls on
        // March kabise[0].
        return d + (y + 100721) * 1461 / 4 + kabise[0] - 34840408 - (y + 100721) / 100 * 3 / 4 + 752;
    }

    public int GhodsDay(int gj1)
    {
        int i = gj1 - start;
        if (i < 0)
        {
            return -1;
        }
        // Takes a year, not a day number; row "110100101010+03004" gives characters 14-15, 30.
        return (i > maxindex) ? -1 : Integer.parseUnsignedInt(Edit_Gh[i].substring(14, 16), 10);
    }

    public int ArezoohaDay(int gj1)
    {
        int i = gj1 - start;
        if (i < 0)
        {
            return -1;
        }
        // Reads characters 16-17; the same row gives 4.
        return (i > maxindex) ? -1 : Integer.parseUnsignedInt(Edit_Gh[i].substring(16, 18), 10);
    }

    private int[] KhToJul(int d, int m, int y)
    {
        return JDNToJul(KhToJDN(d, m, y));
    }

    private int[] JDNToGh(int jdn)
    {
        typeGH="قراردادی";
        // Earlier days return zeros, which ToString2 prints as 0/0/0.
        if(jdn<1948440)return new int[]{0,0,0};
        double number = jdn - 1937808;
        // number2 counts whole 10631-day blocks of 30 tabular years; jdn 1948440 leaves number 30
        // after the next lines, giving month 1, day 1, year 1.
        double number2 = Fix((number - 1.0) / 10631.0);
        number = number - 10631.0 * number2 + 354.0;
        double num3 = Fix((10985.0 - number)/ 5316.0) * Fix((number * 50.0) / 17719.0);
        num3 += Fix(number / 5670.0) * Fix((number * 43.0) / 15238.0);
        number = number - Fix((30.0 - num3) / 15.0) * Fix((17719.0*num3) / 50.0) - Fix(num3 / 16.0) * Fix((15238.0*num3) / 43.0) + 29.0;
        // 709/24 is the average month length used to pick the month from the day within the year.
        int monhu = (int)Fix(24.0 * number / 709.0);
        int daynu = (int)(number - Fix((double)(monhu*709/24)));
        int year = (int)(number2*30.0 + num3-30.0);
        int ansm = monhu;
        int ansy = year;
        int ansd=daynu;
        int ansv=0;
        int i = year - start;

        if (i >= 0 && i <= maxindex)
        {
            String s = Edit_Gh[year-start];
            // An unknown flag for the previous month returns the tabular date with ansv 0.
            if (monhu > 1 && this.MonthLen(monhu-1,s) == 1000)
            {
                return new int[] { ansd, ansm, ansy , ansv };
            }
            int numa = this.MonthLen(monhu,s);
            // Shifts the tabular day by the same offset GhtoJDN subtracts, keeping the two
            // directions consistent.
            daynu = tabularOffset(monhu,s) + daynu;
            // After adding the offset the day may fall into the previous month, borrowing that
            // month's table length; a step back before start, or to a month 12 whose flag is
            // unknown, returns the tabular date.
            if (daynu <= 0)
            {
                if (--monhu == 0)
                {
                    year--;
                    monhu = 12;
                    if (year - start < 0 || this.MonthLen(12, Edit_Gh[year - start]) == 1000)
                    {
                        return  new int[] { ansd, ansm, ansy, ansv };
                    }
                }
                daynu += this.MonthLen(monhu, Edit_Gh[year - start]);
            }
            else if(daynu > 29)
            {

                // A day beyond the table length rolls into the next month, and past month 12 into
                // the next year.
                if (daynu > numa)
                {
                    daynu -= numa;
                    if (++monhu > 12)
                    {
                        monhu = 1;
                        year++;
                    }
                }
                else if( (numa == 1000))
                {
                    return new int[] { ansd, ansm, ansy, ansv };
                }
            }
            
            // The fourth element is 1 for a table-corrected date and 0 for a tabular one.
            typeGH="هلالی";
            return new int[] { daynu, monhu, year, 1 };
        }
        return new int[] { ansd, ansm, ansy, ansv };
    }

    /**
     * Truncates toward zero with a 1e-7 margin, so Fix(2.99999999) is 3 and Fix(-1.5) is -1.
     */
    private double Fix(double x){return (double)( (x< -1E-07) ? Math.ceil(x - 1E-07) : Math.floor(x + 1E-07));}
    
    private int[] Calculate_jaliPar(int jaliYear)
    {
        int i;
        int[] leap = { -61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210, 1635, 2060, 2097, 2192, 2262,
            2324, 2394, 2456, 3178 };
        // 0x26d is 621, the year difference also used by KhToJDN and JDNToKh.
        int gy = jaliYear + 0x26d;
        int march = 0;
        int m1 = 0;
        int leapJ = -14;
        int p = leap[0];
        // Walks consecutive break years, adding 8 leap days per 33 years (0x21) plus one per
        // remaining 4, until reaching the interval holding jaliYear; from 3178 on the break never
        // happens and both results stay 0.
        for ( i = 1; i <= 0x13; i++)
        {
            int jp = leap[i];
            int j = jp - p;
            if (jaliYear < jp)
            {
                int n = jaliYear - p;
                leapJ = (leapJ + (8 * (n / 0x21))) + (((n % 0x21) + 3) / 4);
                if (j % 0x21 == 4 && (j - n) == 4)leapJ++;
                // march subtracts the Gr leap days since the base (gy/4 less the dropped century
                // days) from the Kh count, plus 20.
                march = leapJ + 20 - ((gy / 4) - (((gy / 100) + 1) * 3 / 4) - 150);
                if ((j - n) < 6)
                {
                    // With fewer than 6 years left before the next break year, n is re-based onto
                    // a 33-year boundary before taking its place in the 4-year run.
                    n = n - j + ((j + 4) / 0x21) * 0x21;
                }
                m1 = (((n + 1) % 0x21) - 1) % 4;
                // A position of -1 maps to 4; IsLeap treats m1 0 as leap.
                if (m1 == -1)
                {
                    m1 = 4;
                }
                break;
            }
            leapJ = (leapJ + (8 * (j / 0x21))) + ((j % 0x21) / 4);
            p = jp;
        }
        return new int[] { march, m1 };
    }

    public boolean IsLeap(int year, int i)
    {
        switch (i)
        {
            case 0:
                return Calculate_jaliPar(year)[1] == 0;

            case 1:
                // Divisible by 4, and by 400 when divisible by 100: 1900 false, 2000 true.
                return ((year % 4) == 0) ? ((year % 400) == 0 ? true : ((year % 100) != 0)) : false;

            default:
                {
                    if(year - start < 0 || year - start > maxindex)
                    return (11*year + 14)%30 < 11;
                    String s=Edit_Gh[year-start];
                    int m=MonthLen(12,s);
                    if(m==1000)
                    {
                        boolean b=(11*year + 14)%30 < 11;
                        return b;
                    }
                    int daycount=0;
                    for (int m2 = 1; m2 < 13; m2++) daycount += MonthLen(m2, s);
                    // Otherwise leap means the twelve table months sum to 0x163 = 355 days.
                    return daycount == 0x163;
                }
        }
    }

    public int MonthLength(int Month,int Year,int type)
    {
        if ( type == 0)
        {
            if (Month < 7)return 0x1f;
            if (Month < 12)return 30;
            // Months 1-6 have 31 days and 7-11 have 30; month 12 has 30 only in a leap year.
            return IsLeap(Year,0)?30:29;
        }
        if (type == 1)
        {
            switch (Month)
            {
                case 2:
                    return IsLeap(Year,1)?29:28;

                case 4:
                case 6:
                case 9:
                case 11:
                    return 30;
            }
            return 0x1f;
        }
        // Type 2 uses the table flag when the year and flag are known; otherwise odd months get
        // 30, even ones 29, and month 12 gets 30 under IsLeap's 30-year rule.
        int i = Year - start;
        if (i >= 0 && i <= maxindex)
        {
            int q=MonthLen(Month, Edit_Gh[i]);
            if(q!=1000)return q;
        }
        if (Month < 12)
        {
            return (Month % 2==0 ? 29 : 30);
        }
        if ((11*Year + 14)%30 < 11)return 30;
            return 29;

    }

    private int MonthLen(int mo,String s)
    {
        int md = mo - 1;
        // '0' gives 29, '1' gives 30 and any other character 1000, which callers treat as unknown;
        // mo must lie in 1..12.
        return s.charAt(md) == '0' ? 29 : (s.charAt(md) == '1' ? 30 : 1000);
    }

    private int tabularOffset(int mo, String s)
    {
        int result = mo - 1;
        // (mo-1) - (mo-1)/2 counts tabular 30-day months before mo, countLongMonths the table's,
        // and characters 12-13 add the signed offset: "011001010101-10000" with mo 4 gives 3 - 1 -
        // 2 - 1 = -1.
        return result - (result / 2) - countLongMonths(s,result) + Integer.parseInt(s.substring(12, 14), 10);
    }

    private int countLongMonths(String s,int md)
    {
        int result = 0;
        for (int i = 0; i < md; i++)
        {
            result += (s.charAt(i)== '1') ? 1 : 0;
        }
        return result;
    }

    public boolean InitializeHelali()
    {
        try
        {
            // Reads "egh" from the internal directory; its first three comma-separated entries
            // become the last three rows and must use the same format. Only an IOException is
            // caught, so fewer than three entries propagates an index exception.
            String[] sss=File.GetText(File.getDirInternal(), "egh").trim().split(",");
            Edit_Gh = new String[]{"011001010101-10000",
                "101010101010+00000",
                "101101100101+00000",
                "001011101100-10000",
                "100101110101+00000",
                "010001101110-10000",
                "101000110110+00000",
                "110010100110+00000",
                "110101010010+00000",
                "110111010010+10000",
                "010111010101+00000",
                "001011011010-10000",
                "010101011101+00000",
                "010010101011-10000",
                "011010010011+00000",
                "011101001001+00000",
                "011110100100+00000",
                "101110110010+10000",
                "010110110101+00000",
                "001010110110-10000",
                "011001011010+02700" ,
                "110100101010+03004" ,
                "111010010100+02506",
                sss[0],
                sss[1],
                sss[2]};
            // 26 rows, so the covered years are 1423 through 1448.
            maxindex = Edit_Gh.length-1;
            return true;
        }
        catch(IOException ee){Edit_Gh=null;maxindex=-1;return false;}
    }

    public boolean IsInitializeHelali(){return Edit_Gh!=null;}

    public int[] Device_Grdate()
    {
        int New[] = new int[3];
        Calendar rightNow = Calendar.getInstance(Locale.US);
        rightNow.setTimeInMillis(System.currentTimeMillis());
        // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR; MONTH is zero-based, hence
        // the +1.
        New[0] = rightNow.get(5);
        New[1] = rightNow.get(2)+1;
        New[2] = rightNow.get(1);
        return New;
    }

    public int[] Device_Time()
    {
        int New[]=new int[3];
        Calendar rightNow = Calendar.getInstance(Locale.US);
        rightNow.setTimeInMillis(System.currentTimeMillis());
        New[0]=rightNow.get(Calendar.HOUR_OF_DAY);
        New[1]=rightNow.get(Calendar.MINUTE);
        New[2]=rightNow.get(Calendar.SECOND);
        return New;
    }

    public long Now(){return System.currentTimeMillis();}

    public double TimeZone_Device(int[]date)throws ParseException
    {
        TimeZone timeZone = TimeZone.getDefault();
        // Offset in hours at local midnight of the given date, daylight saving included: 12600000
        // ms gives 3.5.
        return timeZone.getOffset(ToLong(date, new int[] {0,0,0}))/3600000.0 ;
    }

    private int[] JDNToJul(int jdn)
    {
        if (jdn < -34839655)
        {
            return new int[] { 0, 0, 0 };
        }
        // Same decoding as JDNToGr without the century term; days below the limit return zeros.
        int number = 4 * jdn + 139361631;
        int number2 = 5 * ((number % 0x5b5) / 4) + 0x134;
        int day = (number2 % 0x99) / 5 + 1;
        int month = ((number2 / 0x99) % 12) + 1;
        int year = (number / 0x5b5) - 100100 + ((8 - month) / 6);
        return new int[] { day, month, year };
    }

    private int[] JDNToKh(int jdn)
    {
        if (jdn < 1948321)
        {
            return new int[] { 0, 0, 0 };
        }
        int year;
        int[] grDate = JDNToGr(jdn);
        int jalyear = grDate[2] - 0x26d;
        int[] kabise = Calculate_jaliPar(jalyear);
        // number5 is jdn's day index within the Kh year starting in Gr year grDate[2], using
        // KhToJDN's start-of-year expression.
        int number5 = jdn - ((grDate[2] + 100100) * 1461 / 4 + kabise[0] - 34840408 - (grDate[2] + 100100) / 100 * 3 / 4 + 752);
        int counter;
        // A negative index lies in the previous year's months 7-12, which hold 180 days when
        // kabise[1] is 1 and 179 otherwise; counter becomes the index inside them.
        if (number5 < 0)
        {
            year = grDate[2] - 0x26e;
            counter = (kabise[1] == 1) ? number5 + 180 : number5 + 179;
        }
        else if (number5 <= 185)
        {
            // Indexes 0-185 fall in the 31-day months: 40 gives month 2, day 10.
            int month = number5 / 0x1f + 1;
            int day = (number5 % 0x1f) + 1 ;
            return new int[]{
              day,month,
                  jalyear
            };
        }
        else
        {
            year = jalyear;
            counter = number5 - 186;
        }
        // Counted from month 7 at 30 days each: index 200 gives counter 14, month 7, day 15.
        int month = counter/30 + 7;
        int day = (counter % 30) + 1;
        return new int[] { day, month, year};
    }

    public int[] getKh()	{return JDNToKh(jdn);	}
    public int[] getGr(){return JDNToGr(jdn);}
    public int[] getGh(){return JDNToGh(jdn);}
    public void setGr(int d,int m,int y){jdn=GrToJDN(d,m,y);}
    public void setGh(int d,int m,int y){jdn=GhtoJDN(d,m,y);}
    public void setkh(int d,int m,int y){jdn=KhToJDN(d,m,y);}
    /**
     * Counts from 1399 modulo 12, lifting negative remainders: 1390 gives -9 + 12 = 3, an index
     * into animalsName.
     */
    public int animalIndex(int y1){int r=(y1-1399)%12;return r<0?r+12:r;}
    private int GrToJDN(int d,int m,int y){	return (y + 100100 + (m - 8) / 6) * 1461 / 4 + (153 * ((m + 9) % 12) + 2) / 5 + d - 34840408 - (y + 100100 + (m - 8) / 6) / 100 * 3 / 4 + 752;}
    public int ToDays(int day,int month, int year,int calendar_index)
    {
    	// Subtracts a per-calendar base: GrToJDN(1,1,1) is 1721426, so Gr 1/1/1 counts as day 1.
    	// Any index other than 0 or 1 uses GhtoJDN and updates typeGH.
    	return calendar_index==0?KhToJDN(day,month,year)-1948320:
        	calendar_index==1?GrToJDN(day,month,year)-1721425:
        		GhtoJDN(day,month,year)-1948439;
    }
    /**
     * true writes year/month/day; false writes day/month/year, the order ToLong's pattern expects.
     */
    public String ToString1(int []d,boolean ResonH){return ResonH?(""+d[2]+"/"+d[1]+"/"+d[0]):(""+d[0]+"/"+d[1]+"/"+d[2]);}
    public String ToString2(int []d,boolean ResenH,int language)
    {
        // The zero arrays the converters return print as "0/0/0"; numbered month names carry their
        // trailing space into the result.
        if(d[1]==0)return"0/0/0";
        return ""+d[0]+" "+MonthNames(language,ResenH)[d[1]-1]+" "+d[2];
        
    }
    public String ToString3(int[]d){return ""+(""+d[0])+":"+(""+d[1])+":"+(""+d[2]);}
    public String[] DayNames_Kh()
    {
    	return new String[]{"شنبه","یکشنبه","دوشنبه","سه\u200cشنبه","چهارشنبه","پنجشنبه","آدینه"};
    }
    public String[] DayNames_Kh2()
    {
    	return new String[]{"شنبه","1شنبه","2شنبه","3شنبه","4شنبه","5شنبه","آدینه"};
    }
    /**
     * Language 0 and 1 select their own lists, any other value the third; numbered names end with
     * the month number and a space.
     */
    public String[] MonthNames(int language,boolean numbered)
    {
        if (language==0)
            if(numbered)return new String[]{"فروردین1 ","اردیبهشت2 ","خرداد3 ","تیر4 ","\u0627\u064e\u0645\u064f\u0631\u062f\u0627\u062f5 ","شهریور6 ","مهر7 ","آبان8 ","آذر9 ","دی10 ","بهمن11 ","اسفند12 "};
            else return new String[]{"فروردین","اردیبهشت","خرداد","تیر","\u0627\u064e\u0645\u064f\u0631\u062f\u0627\u062f","شهریور","مهر","آبان","آذر","دی","بهمن","اسفند"};
        if (language==1)
            if(numbered)return new String[]{"January1 ","February2 ","March3 ","April4 ","May5 ","June6 ","July7 ","August8 ","September9 ","October10 ","November11 ","December12 "};
            else return new String[]{"January","February","March","April","May","June","July","August","September","October","November","December"};
        if(numbered)return new String[]{"محرم1 ","صفر2 ","ربیع\u200cالاول3 ","ربیع\u200cالثانی4 ","جمادی\u200cالاول5 ","جمادی\u200cالثانی6 ","رجب7 ","شعبان8 ","رمضان9 ","شوال10 ","ذی\u200cالقعده11 ","ذی\u200cالحجه12 "};
        return new String[]{"محرم","صفر","ربیع\u200cالاول","ربیع\u200cالثانی","جمادی\u200cالاول","جمادی\u200cالثانی","رجب","شعبان","رمضان","شوال","ذی\u200cالقعده","ذی\u200cالحجه"};
    }
    public String[] MonthNames2(int type)
    {
      if (type==0) return new String[]{"فرو","ارد","خرد","تیر","\u0627\u064e\u0645\u064f\u0631","شهر","مهر","آبا","آذر","دی","بهم","اسف"};
      if(type==1)return new String[]{"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
      return new String[]{"محرم","صفر","ربیع\u200cا","ربیع\u200cث","جمادی\u200cا","جمادی\u200cث","رجب","شعبان","رمضان","شوال","ذی\u200cق","ذی\u200cح"};
    }
    public long ToLong(int[] d,int[] t)throws ParseException
    {return dateTimeFormat.parse(ToString1(d,false)+" "+ToString3(t)).getTime();}
    
    public String[] animalsName={"موش", "گاو", "ببر و پلنگ", "خرگوش و گربه", "اژدها و نهنگ", "مار", "اسب", "گوسفند و بز", "میمون", "مرغ و خروس", "سگ", "خوک"};
    
    
    public String[] getEtTime(int year)
    {
        // Out-of-range years get four "0" strings, others split into two or three parts, so
        // callers must accept 2, 3 or 4 elements.
        return year<1300||year>=1509?(new String[]{"0","0","0","0"}):equinoxTimes[year-1300].split(":");
    }
    
    /**
     * d1/m1 are checked against solarHolidays and d2/m2 against lunarHolidays; y only feeds
     * MonthLength type 2.
     */
    public boolean IsTatil(int d1,int m1,int d2,int m2,int y)
    {	
    	// the 29th of the second lunar month is a holiday when that month has 29 days
    	return this.solarHolidays.contains("="+d1+" "+m1+"=") || this.lunarHolidays.contains("="+d2+" "+m2+"=")
    			|| m2 == 2 && d2 == 29 && MonthLength(2, y, 2) == 29;
    }

    /**
     * Reflects the last GhtoJDN or JDNToGh run (setGh, getGh or ToDays with index 2); null before
     * any of them.
     */
    public String TypeGhamari(){return typeGH;}
    private String typeGH;
}
