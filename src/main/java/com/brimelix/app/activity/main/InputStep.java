package com.brimelix.app.activity.main;

/**
 * 忘记密码的输入步骤: 手机号, 身份证号, 验证码, 新密码
 */
enum InputStep {
	InputIdentity, InputPassword, InputPhoneNumber, InputVerifyCode
}
