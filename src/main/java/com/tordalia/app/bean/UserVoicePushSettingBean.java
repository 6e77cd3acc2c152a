package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** Reply of queryUserVoicePushSetting. */
public class UserVoicePushSettingBean extends OFBaseBean {
}
