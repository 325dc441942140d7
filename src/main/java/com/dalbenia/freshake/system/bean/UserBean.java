/*
 * Holds a user profile built by init from a server JSON object, where each key gets its own
 * default when missing. Country, city, province, latitude and longitude are not read from the
 * JSON. They are copied from Tapplication.settings at parse time. getDisplayName chooses which
 * name the UI shows. Several fields (address, area, homeAddress, companyName, userNo,
 * updateUserId, enabled, companyCertified) are not assigned by init. They keep their Java defaults
 * unless a setter is called, and userNo and updateUserId have no setter in this class.
 */
package com.dalbenia.freshake.system.bean;

import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.util.JsonBean;
import com.dalbenia.freshake.system.util.StringUtils;

import org.json.JSONObject;

/**
 * 用户信息
 * 
 */
public class UserBean extends JsonBean {
	/**
	 * init fills this from the JSON "tokenId" key. Unlike TokenBean.init, it does not copy the
	 * value into Tapplication.settings.
	 */
	private String tokenId; // 服务器安全标识
	private String userId;// 用户的唯一标识
	private String userMobile;// 登录手机号
	private String userAlias;
	private String email;// 邮箱
	private String nickName;// 用户的昵称
	private String realName;// 用户的真实姓名
	private String lastLoginIp;// 上次登录ip
	private String lastLoginDtm;// 上次登录时间
	private String portrait;// 头像
	/**
	 * init stores 2 when the JSON has no sex key.
	 */
	private int sex;// 性别
	private String birthday;// 生日
	private String province;// 省
	private String city;//
	private String country;// 国家
	private String area;// 区域
	private String address;// 地址
	private String strAddress;// 完整地址
	/**
	 * init stores 0 when the JSON has no statusCode key.
	 */
	private int statusCode; // 用户状态
	private String coverImg;// 信息封面图片

	private String homeAddress;//
	private String companyName;// 公司名称

	/**
	 * Returns companyCertified, which init never sets. It stays false unless setCertified is
	 * called.
	 */
	public boolean getCertified() {
		return companyCertified;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getCoverImg() {
		return coverImg;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}

	public void setCertified(boolean companyCertified) {
		this.companyCertified = companyCertified;
	}

	public String getCountry() {
		return country;
	}

	private String updateUserId;// 记录修改信息的用户 ID

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getHomeAddress() {
		return homeAddress;
	}

	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	private String userNo;

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setUserAlias(String userAlias) {
		this.userAlias = userAlias;
	}

	/**
	 * Several JSON keys differ from the setter names: nickname, realname, userPic (portrait),
	 * nSignature (userSign) and relType (userType). Renaming a field does not change which key is
	 * read.
	 */
	@Override
	protected void init(JSONObject jsonObject) {
		// optString without a default still returns an empty string for a missing key under
		// org.json. A missing userId therefore becomes "", not null.
		setUserId(jsonObject.optString("userId"));
		setBirthday(jsonObject.optString("birthday", ""));
		setSex(jsonObject.optInt("sex", 2));
		setEmail(jsonObject.optString("email", ""));
		setLastLoginDtm(jsonObject.optString("lastLoginDtm", ""));
		setUserAlias(jsonObject.optString("userAlias", ""));
		setStatusCode(jsonObject.optInt("statusCode", 0));
		setLastLoginIp(jsonObject.optString("lastLoginIp", ""));
		setTokenId(jsonObject.optString("tokenId", ""));
		setUserMobile(jsonObject.optString("userMobile", ""));
		// The relation value comes from the "relType" key and defaults to 1.
		setUserType(jsonObject.optInt("relType", 1));
		setUserSign(jsonObject.optString("nSignature", ""));
		setNickName(jsonObject.optString("nickname", ""));
		setRealName(jsonObject.optString("realname", ""));
		setPortrait(jsonObject.optString("userPic", ""));
		setStrAddress(jsonObject.optString("strAddress", ""));
		setCoverImg(jsonObject.optString("coverImg", ""));
		// These five values reflect whatever location settings holds when init runs, not the
		// server's data. Parsing the same JSON later can give different values.
		setCountry(Tapplication.settings.getCountry());
		setCity(Tapplication.settings.getCity());
		setLatitude(Tapplication.settings.getLatitude());
		setLongitude(Tapplication.settings.getLongitude());
		setProvince(Tapplication.settings.getProvince());
	}

	public String getUserNo() {
		return userNo;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserId() {
		return userId;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setLastLoginIp(String lastLoginIp) {
		this.lastLoginIp = lastLoginIp;
	}

	public String getUserAlias() {
		return userAlias;
	}

	public void setLastLoginDtm(String lastLoginDtm) {
		this.lastLoginDtm = lastLoginDtm;
	}

	public String getNickName() {
		return nickName;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	/**
	 * 用于显示在 UI 上的名称
	 */
	public String getDisplayName() {
		// Checks names in order and returns the first non-empty one. For example, nickName "" and
		// realName "Wei" returns "Wei". If both are empty, userAlias is returned even when it is
		// empty.
		if (!StringUtils.isEmpty(nickName)) {
			return nickName; // 优先显示个人昵称
		}
		if (!StringUtils.isEmpty(realName)) {
			return realName; // 其次显示个人真名
		}
		return userAlias; // 最后显示用户别名
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getRealName() {
		return realName;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getSex() {
		return sex;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setStrAddress(String strAddress) {
		this.strAddress = strAddress;
	}

	public String getProvince() {
		return province;
	}

	public void setUserSign(String userSign) {
		this.userSign = userSign;
	}

	public String getCity() {
		return city;
	}

	public String getArea() {
		return area;
	}

	public String getAddress() {
		return address;
	}

	public String getStrAddress() {
		return strAddress;
	}

	public String getUserSign() {
		return userSign;
	}

	private String userSign;

	/**
	 * init leaves this at false.
	 */
	private boolean enabled;
	private double longitude;// 经度
	private double latitude;// 纬度
	/**
	 * Filled from the JSON "relType" key. The value is not read from a key with this name.
	 */
	private int userType; // 和当前用户的关系

	/**
	 * init leaves this at false. It is read through getCertified.
	 */
	private boolean companyCertified;// 工作认证

	@Override
	public String toString() {
		// coverImg, country, homeAddress, companyName, enabled and companyCertified do not appear
		// in this text.
		return "UserBean{" + "tokenId='" + tokenId + '\'' + ", userId=" + userId + ", userMobile='" + userMobile + '\'' + ", userAlias='" + userAlias + '\'' + ", email='"
				+ email + '\'' + ", nickName='" + nickName + '\'' + ", realName='" + realName + '\'' + ", lastLoginIp='" + lastLoginIp + '\'' + ", lastLoginDtm='"
				+ lastLoginDtm + '\'' + ", portrait='" + portrait + '\'' + ", sex=" + sex + ", birthday='" + birthday + '\'' + ", province='" + province + '\'' + ", city='"
				+ city + '\'' + ", area='" + area + '\'' + ", address='" + address + '\'' + ", strAddress='" + strAddress + '\'' + ", statusCode=" + statusCode
				+ ", updateUserId=" + updateUserId + ", userNo='" + userNo + '\'' + ", longitude=" + longitude + ", latitude=" + latitude + ", userType=" + userType
				+ ", userSign='" + userSign + '\'' + '}';
	}
}
