/*
 * Handles an SMS retrieval broadcast: it checks the status extra, pulls a code out of the message
 * text through SmsCodeHelper, and forwards the code to a weakly held listener. The
 * alternateParsing flag chooses eight-digit or sixteen-digit extraction. A broadcast that fails
 * any check or yields no code is dropped without a callback.
 */
package hr.telleza.android.jimba.mUCI.bg.smsverification.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.huawei.hms.support.api.client.Status
import java.lang.ref.WeakReference
import app.callbacks2.MessageListener
import app.callbacks2.SmsCodeHelper
import timber.log.Timber

class SmsBroadcastReceiver() : BroadcastReceiver() {

    /**
     * This must be set before a matching broadcast arrives, because reading an unset lateinit
     * property throws.
     */
    lateinit var acSmsCallback : WeakReference<MessageListener>
    var alternateParsing : Boolean = false

    constructor(acSmsCallback: MessageListener, alternateParsing: Boolean): this(){
        // A weak reference keeps the receiver from holding the listener alive, and once the
        // listener is collected, get() returns null and the code is skipped.
        this.acSmsCallback = WeakReference(acSmsCallback)
        this.alternateParsing = alternateParsing
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if(context != null && intent != null) {
            val extras = intent.extras
            val smsCodeStatus : Status?
            if(extras != null){
                smsCodeStatus = extras.getParcelable("com.huawei.hms.auth.api.phone.EXTRA_STATUS")
                // Only a status code of 0 with a message extra present gets through, and a missing
                // status fails because null is not equal to 0.
                if(smsCodeStatus?.statusCode != 15 && smsCodeStatus?.statusCode == 0 && extras.containsKey("com.huawei.hms.auth.api.phone.EXTRA_SMS_MESSAGE")){
                    val smsCode = extras.getString("com.huawei.hms.auth.api.phone.EXTRA_SMS_MESSAGE")
                    if(smsCode != null) {
                        if(alternateParsing) {
                            val code = SmsCodeHelper.extractEightDigitCode(smsCode)
                            if (code != null) {
                                Timber.tag("SMSBroadcastReceiver").d("Code received")
                                acSmsCallback.get()
                                    ?.onMessage(code)
                            }
                        }else{
                            // When alternateParsing is false, the sixteen-digit extractor is used,
                            // and a null result drops the message.
                            val code = SmsCodeHelper.extractSixteenDigitCode(smsCode)
                            if (code != null) {
                                acSmsCallback.get()
                                    ?.onMessage(code)
                            }
                        }
                    }
                }
            }
        }
    }
}
