/*
 * Checks a 15- or 18-character identity number and returns a decoded message naming the first
 * check that fails. validateIdCard builds a body from the input and tests it against a pattern. It
 * then checks the birth date held in that body: its format, that it is not in the future, that it
 * is not over 150 years back, and the month and day ranges. Next it looks up the body's first two
 * characters in the table from buildAreaCodes, and last it computes the weighted check character.
 * Both pattern helpers compile a decoded regex on every call.
 */
package app.cache.core.monitor;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdCardValidator {

    /**
     * True only when the whole input matches, since matches() anchors at both ends; validateIdCard
     * reads the birth date from fixed offsets only after this passes.
     */
    public static boolean matchesNamePattern(String input) {

        final String PATTERN = StringDecoder2.decode(new byte[]{},231); // 基本样式

        // 创建Pattern
        Pattern r = Pattern.compile(PATTERN);
        // 现在创建matcher对象
        Matcher m = r.matcher(input);

        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds the table on every call from a flat array read two at a time: element 2i is the key
     * and 2i+1 its value. With 10 elements the loop runs 5 times, and an odd length would leave
     * the last element unused because length / 2 rounds down.
     */
    public static Hashtable buildAreaCodes() {
        // 依次为键、值成对排列
        String[] cityCode = {StringDecoder2.decode(new byte[]{},102),StringDecoder.decode(new byte[]{},42),StringDecoder.decode(new byte[]{},2),
                StringDecoder.decode(new byte[]{},165),StringDecoder.decode(new byte[]{},140),StringDecoder.decode(new byte[]{},210),StringDecoder.decode(new byte[]{},90),
                StringDecoder2.decode(new byte[]{},140),StringDecoder2.decode(new byte[]{},1),StringDecoder2.decode(new byte[]{},134),StringDecoder.decode(new byte[]{},133),StringDecoder.decode(new byte[]{},101),StringDecoder.decode(new byte[]{},243),
                StringDecoder2.decode(new byte[]{},28),StringDecoder.decode(new byte[]{},253),StringDecoder.decode(new byte[]{},74),StringDecoder.decode(new byte[]{},141),StringDecoder2.decode(new byte[]{},131),
                StringDecoder.decode(new byte[]{},201),StringDecoder.decode(new byte[]{},235),StringDecoder2.decode(new byte[]{},244),StringDecoder2.decode(new byte[]{},233),StringDecoder.decode(new byte[]{},133),
                StringDecoder2.decode(new byte[]{},11),StringDecoder2.decode(new byte[]{},209),StringDecoder2.decode(new byte[]{},230),StringDecoder.decode(new byte[]{},202),
                StringDecoder2.decode(new byte[]{},86),StringDecoder.decode(new byte[]{},79),StringDecoder.decode(new byte[]{},65),StringDecoder.decode(new byte[]{},141),
                StringDecoder2.decode(new byte[]{},204),StringDecoder.decode(new byte[]{},60),StringDecoder2.decode(new byte[]{},175),StringDecoder.decode(new byte[]{},28),StringDecoder.decode(new byte[]{},11),StringDecoder2.decode(new byte[]{},147),StringDecoder.decode(new byte[]{},181),
                StringDecoder2.decode(new byte[]{},196),StringDecoder.decode(new byte[]{},241),StringDecoder2.decode(new byte[]{},252),StringDecoder.decode(new byte[]{},231),StringDecoder2.decode(new byte[]{},206),StringDecoder2.decode(new byte[]{},70),StringDecoder.decode(new byte[]{},63),
                StringDecoder2.decode(new byte[]{},35),StringDecoder2.decode(new byte[]{},202),StringDecoder2.decode(new byte[]{},37),StringDecoder2.decode(new byte[]{},164),StringDecoder.decode(new byte[]{},66),StringDecoder2.decode(new byte[]{},255),StringDecoder2.decode(new byte[]{},219),
                StringDecoder2.decode(new byte[]{},186),StringDecoder.decode(new byte[]{},157),StringDecoder2.decode(new byte[]{},231),StringDecoder.decode(new byte[]{},252),StringDecoder.decode(new byte[]{},165),StringDecoder2.decode(new byte[]{},194),StringDecoder.decode(new byte[]{},191),
                StringDecoder.decode(new byte[]{},36),StringDecoder.decode(new byte[]{},129),StringDecoder2.decode(new byte[]{},126),StringDecoder.decode(new byte[]{},216),StringDecoder.decode(new byte[]{},251),StringDecoder.decode(new byte[]{},100),StringDecoder.decode(new byte[]{},156),
                StringDecoder.decode(new byte[]{},128),StringDecoder.decode(new byte[]{},78),StringDecoder2.decode(new byte[]{},194),StringDecoder2.decode(new byte[]{},78)
        };

        // Hashtable throws on a null key or value, so every decoded element must be non-null.
        Hashtable aHashtable = new Hashtable();
        for (int i = 0; i < cityCode.length / 2; i++) {
            aHashtable.put(cityCode[i * 2], cityCode[i * 2 + 1]);
        }
        return aHashtable;
    }

    /**
     * Used on the birth string that is built from year, month and day; it needs a whole-string
     * match.
     */
    public static boolean matchesSecondaryPattern(String input) {

        final String pattern2 = StringDecoder2.decode(new byte[]{},132); // 基本样式2
        // 创建Pattern
        Pattern r = Pattern.compile(pattern2);
        // 现在创建matcher对象
        Matcher m2 = r.matcher(input);
        if (m2.matches()) {
            return true;
        } else
            return false;
    }

    /**
     * Each failing check returns its own decoded message, and the final return is reached once
     * every check has passed.
     */
    public static String validateIdCard(String idCardNumber) {    /* 身份证验证的工具（支持15位或18位省份证） */
        // 校验位，按加权和除以11的余数选取
        String[] flag = {StringDecoder.decode(new byte[]{},185),StringDecoder.decode(new byte[]{},116),StringDecoder2.decode(new byte[]{},99),StringDecoder2.decode(new byte[]{},237),StringDecoder2.decode(new byte[]{},220),StringDecoder2.decode(new byte[]{},211)
                , StringDecoder.decode(new byte[]{},242),StringDecoder2.decode(new byte[]{},15),StringDecoder.decode(new byte[]{},176),StringDecoder2.decode(new byte[]{},191),StringDecoder.decode(new byte[]{},68)};
        // 前17位各自的权值
        String[] weight = {StringDecoder.decode(new byte[]{},70),StringDecoder2.decode(new byte[]{},137),StringDecoder2.decode(new byte[]{},176),StringDecoder2.decode(new byte[]{},221),StringDecoder2.decode(new byte[]{},20),StringDecoder.decode(new byte[]{},149),StringDecoder.decode(new byte[]{},8),StringDecoder.decode(new byte[]{},166),StringDecoder2.decode(new byte[]{},142),StringDecoder.decode(new byte[]{},74)
                , StringDecoder2.decode(new byte[]{},64),StringDecoder.decode(new byte[]{},114),StringDecoder2.decode(new byte[]{},8),StringDecoder.decode(new byte[]{},180),StringDecoder2.decode(new byte[]{},232),StringDecoder2.decode(new byte[]{},158),StringDecoder2.decode(new byte[]{},216)};
        try {
            // Other lengths are rejected before any substring is taken, which keeps substring(0,
            // 17) and substring(6, 15) in range.
            if (idCardNumber.length() != 15 && idCardNumber.length() != 18)
                return StringDecoder2.decode(new byte[]{},126);
            String Ai = "";
            // ================ 身份证15位转18位 ================
            if (idCardNumber.length() == 18) {
                // The last character is the check character, which is recomputed at the end and
                // compared.
                Ai = idCardNumber.substring(0, 17);
            } else if (idCardNumber.length() == 15) {
                // A decoded piece is inserted after the first six characters, so year, month and
                // day are then read from the same offsets as in the 18-character form.
                Ai = idCardNumber.substring(0, 6) + StringDecoder2.decode(new byte[]{},199) + idCardNumber.substring(6, 15);
            }
            // ================ 正则验证身份证号码，生日使用正则
            // ================
            if (!matchesNamePattern(Ai)) {
                return StringDecoder2.decode(new byte[]{},177);
            }
            // The body offsets are 6–10 for year, 10–12 for month and 12–14 for day; for a body
            // starting "12345619900307", that gives "1990", "03" and "07".
            String year = Ai.substring(6, 10); // 身份证生日，包括年月日
            String month = Ai.substring(10, 12);
            String day = Ai.substring(12, 14);
            String birth = year + StringDecoder2.decode(new byte[]{},110) + month + StringDecoder.decode(new byte[]{},150) + day;
            if (!matchesSecondaryPattern(birth)) {
                return StringDecoder2.decode(new byte[]{},128);
            }
            // The current time is taken once and serves both the age check and the future-date
            // check.
            GregorianCalendar curDay = new GregorianCalendar();
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder2.decode(new byte[]{},79)); // 时间格式化对象
            // Both rejections share one message: a year more than 150 below the current year (a
            // gap of 151 fails, 150 passes), or a parsed birth time later than now, which makes
            // the difference negative.
            if (curDay.get(Calendar.YEAR) - Integer.parseInt(year) > 150 // 年大于150岁非法
                    || (curDay.getTime().getTime() - sdf.parse(year + StringDecoder.decode(new byte[]{},185) + month + StringDecoder2.decode(new byte[]{},10) + day).getTime()) < 0) { // 生日超过现在时间非法
                return StringDecoder.decode(new byte[]{},248);
            }
            // The checks run in order month (1–12), day (1–31, not matched to the month's length)
            // and then area, where the first two body characters must be a key of the table; only
            // the last branch computes the check character.
            if (Integer.parseInt(month) > 12 // 取出月份和天数进行校验
                    || Integer.parseInt(month) == 0) {
                return StringDecoder.decode(new byte[]{},120);
            } else if (Integer.parseInt(day) > 31 || Integer.parseInt(day) == 0) {
                return StringDecoder2.decode(new byte[]{},39);
            } else if (buildAreaCodes().get(Ai.substring(0, 2)) == null) {
                // 验证地区
                return StringDecoder.decode(new byte[]{},2);
            } else {
                int TotalSum = 0;
                int remainder = 0;
                /* 前17位数字分别加权求和，根据余数得出检验位 */
                for (int i = 0; i < 17; i++) {
                    // Each of the 17 body characters is multiplied by its weight; parseInt throws
                    // NumberFormatException on a non-digit character.
                    TotalSum = TotalSum + Integer.parseInt(String.valueOf(Ai.charAt(i))) * Integer.parseInt(weight[i]);
                }
                // The remainder 0–10 indexes the 11-entry flag array; a total of 145 gives 145 %
                // 11 = 2, so flag[2] is appended.
                remainder = TotalSum % 11;
                Ai = Ai + flag[remainder];
                // For 18-character input the rebuilt string must equal the input exactly, and
                // String.equals is case-sensitive; 15-character input has no check character to
                // compare.
                if (idCardNumber.length() == 18 && !Ai.equals(idCardNumber)) {
                    return StringDecoder.decode(new byte[]{},168);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringDecoder.decode(new byte[]{},84);
    }

}
