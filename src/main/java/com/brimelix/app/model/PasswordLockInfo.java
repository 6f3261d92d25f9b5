/*
 * Holds the password lock counters from a JSON reply: attempts made, lock duration and remaining
 * tries.
 */
package com.brimelix.app.model;

import java.io.Serializable;

import org.json.JSONObject;

public class PasswordLockInfo implements Serializable {

    /**
     * json must be non-null. Missing counts give 0, and a missing LockTimeLength gives NaN from
     * org.json's optDouble.
     */
    public PasswordLockInfo(JSONObject json) {
        passwordCount = json.optInt("PasswordCount");
        lockTimeLength = json.optDouble("LockTimeLength");
        surplusErrorCount = json.optInt("SurplusErrorCount");
    }

    /**
     * 密码尝试次数
     */
    public int passwordCount;


    /**
     * 锁定时长
     */
    public double lockTimeLength;


    /**
     * 剩余次数
     */
    public int surplusErrorCount;

    private PasswordLockInfo() {
        super();
    }

}
