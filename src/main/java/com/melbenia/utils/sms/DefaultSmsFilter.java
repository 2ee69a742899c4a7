/*
 * Pass-through SmsFilter that ignores the sender number and returns the message body unchanged.
 */
package com.melbenia.utils.sms;

/**
 * 默认的短信过滤器
 */
public class DefaultSmsFilter implements SmsFilter {

    @Override
    public String filter(String number, String msg) {
        return msg;
    }
}
