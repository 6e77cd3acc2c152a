package com.tordalia.app.bean;

/** Posted when the unread message count may have changed. */
public class UpdateMsgNumBean {
}
