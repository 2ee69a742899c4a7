/*
 * Turns a sender number and a message body into the text to use for that message.
 */
package com.melbenia.utils.sms;

/**
 * 短信过滤器：返回处理后的短信内容
 */
public interface SmsFilter {

    String filter(String number, String msg);
}
