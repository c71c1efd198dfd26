/*
 * Sets up one-time-code SMS reading through Huawei HMS. registerSmsReceiver registers a receiver
 * for the SMS-retrieved broadcast, then starts HMS SMS reading. It returns the receiver so the
 * caller can later pass it to unregisterSmsReceiver. The two extract functions pull a fixed-length
 * run of digits out of a message body.
 */
package app.callbacks2

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import com.huawei.hms.support.sms.ReadSmsManager
import hr.telleza.android.jimba.mUCI.bg.smsverification.receiver.SmsBroadcastReceiver

object SmsCodeHelper {

    fun registerSmsReceiver(
        activity: Activity,
        acSmsCallback: MessageListener,
        alternateParsing: Boolean
    ): SmsBroadcastReceiver{
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.huawei.hms.auth.api.phone.SMS_RETRIEVED")

        //create broadcast reciever
        val smsReceiver = SmsBroadcastReceiver(acSmsCallback, alternateParsing)

        // The registerReceiver overload that takes an export flag exists only from API 33, so
        // older releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(
                smsReceiver,
                intentFilter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            activity.registerReceiver(smsReceiver, intentFilter)
        }

        // The listener only prints an empty line; the SMS itself reaches smsReceiver
        ReadSmsManager.start(activity).addOnCompleteListener {
            println()
        }
        return smsReceiver
    }

    fun unregisterSmsReceiver(activity: Activity, smsReceiver: SmsBroadcastReceiver?) {
        // A null receiver, such as one that was never registered, makes this a no-op.
        smsReceiver?.let {
            activity.unregisterReceiver(it)
        }
    }

    fun extractEightDigitCode(messageBody: String): String? {
        val eightDigitPattern = Regex("\\d{8}")

        // find returns the first run of eight digits anywhere in the body, so "123456789" yields
        // "12345678". A body with no such run gives null.
        val codeMatch = eightDigitPattern.find(messageBody)

        val oneTimeCode = codeMatch?.value

        return oneTimeCode?.substringAfterLast('/')
    }

    fun extractSixteenDigitCode(messageBody: String): String? {
        val sixteenDigitPattern = Regex("\\d{16}")

        // Works like the eight-digit version: the first sixteen consecutive digits are taken, even
        // from a longer run.
        val codeMatch = sixteenDigitPattern.find(messageBody)

        val oneTimeCode = codeMatch?.value

        return oneTimeCode?.substringAfterLast('/')
    }

}
