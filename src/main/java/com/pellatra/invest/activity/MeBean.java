/*
 * Plain data holder with a private field, getter and setter for each company-related property:
 * company and legal-person details, phone, ID-card and licence fields, status and reason,
 * timestamps, province, city and region fields, an address, and a business scope with its name.
 * Values are only stored and returned; nothing is validated, converted or derived. Boxed and
 * Object types let any property be null.
 */
package com.pellatra.invest.activity;

public class MeBean {

    /**
     * Boxed Integer, like status and type, so it is null when unset. Unboxing a null into an int
     * throws NullPointerException.
     */
    private Integer id;
    /**
     * memberId and businessScope are Long, so compare them with equals. == only holds for equal
     * values in the cached autoboxing range of -128 to 127.
     */
    private Long memberId;
    private String companyName;
    /**
     * Declared as Object, like reason, examineTime, updateTime and the province, city and region
     * fields, so it keeps whatever value the parser produced. Check its runtime type before
     * casting.
     */
    private Object creditNumber;
    private String corporateAccount;
    private String legalPersonName;
    private Object corporateIdCard;
    private String phone;
    private String frontIdCard;
    private String reverseIdCard;
    private String enterpriseBusinessLicense;
    private Object reason;
    private Integer status;
    private Object examineTime;
    /**
     * createTime is a String, while examineTime and updateTime are Object, so only createTime can
     * be used as text without a cast or type check.
     */
    private String createTime;
    private Object updateTime;
    private Integer type;
    private Object province;
    private Object provinceName;
    private Object city;
    private Object cityName;
    private Object region;
    private Object regionName;
    private String detailAddress;
    private Long businessScope;
    /**
     * Stored separately from businessScope; setting one never updates the other, so callers must
     * keep the two in step themselves.
     */
    private String businessScopeName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Object getCreditNumber() {
        return creditNumber;
    }

    public void setCreditNumber(Object creditNumber) {
        this.creditNumber = creditNumber;
    }

    public String getCorporateAccount() {
        return corporateAccount;
    }

    public void setCorporateAccount(String corporateAccount) {
        this.corporateAccount = corporateAccount;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public Object getCorporateIdCard() {
        return corporateIdCard;
    }

    public void setCorporateIdCard(Object corporateIdCard) {
        this.corporateIdCard = corporateIdCard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFrontIdCard() {
        return frontIdCard;
    }

    public void setFrontIdCard(String frontIdCard) {
        this.frontIdCard = frontIdCard;
    }

    public String getReverseIdCard() {
        return reverseIdCard;
    }

    public void setReverseIdCard(String reverseIdCard) {
        this.reverseIdCard = reverseIdCard;
    }

    public String getEnterpriseBusinessLicense() {
        return enterpriseBusinessLicense;
    }

    public void setEnterpriseBusinessLicense(String enterpriseBusinessLicense) {
        this.enterpriseBusinessLicense = enterpriseBusinessLicense;
    }

    public Object getReason() {
        return reason;
    }

    public void setReason(Object reason) {
        this.reason = reason;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Object getExamineTime() {
        return examineTime;
    }

    public void setExamineTime(Object examineTime) {
        this.examineTime = examineTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Object getProvince() {
        return province;
    }

    public void setProvince(Object province) {
        this.province = province;
    }

    public Object getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(Object provinceName) {
        this.provinceName = provinceName;
    }

    public Object getCity() {
        return city;
    }

    public void setCity(Object city) {
        this.city = city;
    }

    public Object getCityName() {
        return cityName;
    }

    public void setCityName(Object cityName) {
        this.cityName = cityName;
    }

    public Object getRegion() {
        return region;
    }

    public void setRegion(Object region) {
        this.region = region;
    }

    public Object getRegionName() {
        return regionName;
    }

    public void setRegionName(Object regionName) {
        this.regionName = regionName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public Long getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(Long businessScope) {
        this.businessScope = businessScope;
    }

    public String getBusinessScopeName() {
        return businessScopeName;
    }

    public void setBusinessScopeName(String businessScopeName) {
        this.businessScopeName = businessScopeName;
    }
}
