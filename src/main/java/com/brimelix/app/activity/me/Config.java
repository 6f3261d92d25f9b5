package com.brimelix.app.activity.me;

import com.brimelix.app.net.request.IdTypeBean;

import java.util.Arrays;
import java.util.List;

/**
 * The identity papers a cardholder can bind a card with; the bind screen uses the first (the
 * resident ID card, the only one its 18-character check takes).
 */
class Config {
	static final List<IdTypeBean> idList = Arrays.asList(new IdTypeBean("1", "身份证"));
}
