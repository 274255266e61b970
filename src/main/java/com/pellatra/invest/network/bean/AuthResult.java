/*
 * Serializable result of an authentication call: a token, a password value typed Integer, and a
 * nested member profile. Most profile fields are typed Object, so their values come through with
 * no fixed type and callers must check or cast before use. The typed ones are strings, the Long
 * mid, and the Integer levelId and status.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class AuthResult implements Serializable {

    public MemberBean member;
    /**
     * Boxed Integer, so it is null when no value was set, not 0.
     */
    public Integer password;
    public String token;

    /**
     * Member profile; this type and its params type both implement Serializable so the whole
     * result serializes together.
     */
    public static class MemberBean implements Serializable {

        public Object address;
        public String auditStatus;
        public Object beginTime;
        public Object bindWx;
        public Object birthday;
        public Object consumeAmount;
        public Object createBy;
        public String createTime;
        public Object customerClassId;
        public Object customerClassName;
        public Object customerList;
        public Object customerType;
        public Object customerTypeId;
        public Object customerTypeName;
        public Object delFlag;
        public Object devEndTime;
        public Object devStartTime;
        public Object developmentRatio;
        public Object endTime;
        public String gender;
        public Object historyIntegration;
        public String icon;
        public Object isAssignment;
        public Integer levelId;
        public Object levelName;
        public Object mainEndTime;
        public Object mainStartTime;
        public Object maintenanceRatio;
        public Object memberLabel;
        public String memberType;
        /**
         * Long rather than long, so a missing id is null, not 0.
         */
        public Long mid;
        public String nickname;
        public Object orderCount;
        public ParamsBean params;
        public Object parentMid;
        public Object parentName;
        public Object parentTel;
        public Object parentUserId;
        public Object password;
        public String phone;
        public String qrCode;
        public Object remark;
        public String roleType;
        public Object saleLevelId;
        public Object salesLevelId;
        public Object salesLevelName;
        public Object salesmanId;
        public Object searchValue;
        public Integer status;
        public Object teamSort;
        public Object territoryArea;
        public Object updateBy;
        public Object updateTime;

        /**
         * Empty nested type, so any keys under params map to no fields.
         */
        public static class ParamsBean implements Serializable {
        }
    }
}
