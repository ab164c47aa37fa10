/*
 * Converts between epoch times and display strings: formatPhpTime labels a seconds timestamp
 * relative to the start of today, formatToTimeStamp parses a fixed pattern into milliseconds, and
 * getInterval splits a seconds count into day, hour, minute and second parts. The three functions
 * are independent and keep no state.
 */
package cn.telrenor.tnxandroid.utils

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

private const val SECOND_MILLIS = 1000
private const val MINUTE_MILLIS = 60 * 1000
private const val HOUR_MILLIS = 60 * 60 * 1000
private const val DAY_MILLIS = 24 * 60 * 60 * 1000

/**
 * PHP 时间戳转时间字符串
 * @param time PHP 时间戳（秒）
 * @return 转换后的时间字符串
 */
@SuppressLint("SimpleDateFormat")
fun formatPhpTime(time: Long): String {
    val currentTime = System.currentTimeMillis()
    // The input is in seconds, so it is scaled to the milliseconds that Date expects.
    val data = Date(time * 1000)

    val todayFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    val monthFormat = SimpleDateFormat("MM-dd HH:mm")
    val hourFormat = SimpleDateFormat("HH:mm")
    val yearFormat = SimpleDateFormat("yyyy")

    val currentData = Date(currentTime.toString().toLong())
    val currYear = yearFormat.format(currentData).toInt()
    val oldYear = yearFormat.format(data).toInt()

    val c = Calendar.getInstance()
    // 计算当天 0 时 0 分 0 秒至今的毫秒数
    val hourOfDay = c[Calendar.HOUR_OF_DAY].toLong() * 60L * 60L * 1000
    val minuteOfHour = c[Calendar.MINUTE].toLong() * 60L * 1000
    val secondOfMin = c[Calendar.SECOND].toLong() * 1000
    // haomiao is the milliseconds since today's midnight. Each band adds whole days to it, so at
    // 10:00 a time 11 hours old gives 11h < 24h + 10h and is labelled yesterday.
    val haomiao = hourOfDay + minuteOfHour + secondOfMin
    val min = currentTime - time * 1000
    if (min < haomiao) {
        return hourFormat.format(data)
    }
    if (min < DAY_MILLIS + haomiao) {
        return "昨天 " + hourFormat.format(data)
    }
    return if (min < 2 * DAY_MILLIS + haomiao) {
        "前天 " + hourFormat.format(data)
    } else if (currYear == oldYear && min > 2 * DAY_MILLIS + haomiao) {
        monthFormat.format(data)
    } else {
        todayFormat.format(data)
    }
}

/**
 * 时间格式转时间戳
 * @param time 2012-06-08 11:20:20
 * @return 时间戳
 */
@SuppressLint("SimpleDateFormat")
fun formatToTimeStamp(time: String): Long {
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return try {
        // The result is in milliseconds; a ParseException yields 0.
        simpleDateFormat.parse(time)!!.time
    } catch (e: ParseException) {
        e.printStackTrace()
        0
    }
}

/**
 * @param time 秒数
 * 分别获取天，小时，分钟和秒数。
 */
fun getInterval(time: Long): HashMap<String, Long>? {
    // A negative count returns null instead of a map.
    if (time < 0) return null
    val ss: Long = 1
    val mi = ss * 60
    val hh = mi * 60
    val dd = hh * 24
    // For example, 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second.
    val day = time / dd
    val hour = time % dd / hh
    val minute = time % hh / mi
    val second = time % mi
    val hashMap = HashMap<String, Long>(16)
    hashMap["day"] = day
    hashMap["hour"] = hour
    hashMap["minute"] = minute
    hashMap["second"] = second
    return hashMap
}
