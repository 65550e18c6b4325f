/*
 * Manages the signed-in user: saveUser writes fields encrypted into the "UserConfig" secure
 * preferences and caches the object, readUserFromConfig rebuilds it, and logout removes every key
 * and drops the cache. Login state comes from the phone number and password both being non-empty,
 * both when saving and when reading. The static cachedUser is shared by all getters and filled
 * lazily by isLogin, so the first getter call reads preferences once. loadAccountInfo is a
 * separate path that decrypts credentials from an account record and never touches the cache.
 */
package com.sellarel.live.classroom;

import android.text.TextUtils;

import com.sellarel.live.app.BaseApplication;
import com.sellarel.live.models.UserInfo;
import com.sellarel.live.models.ObbelixAccount;
import com.sellarel.prefs.SecurePrefs;
import com.sellarel.util.ByteUtils;
import com.sellarel.util.DesUtils;
import com.sellarel.util.StringUtils;

public class UserSession {

	private static UserSession instance;
	/**
	 * Null until the first isLogin or a successful saveUser; logout resets it so the next read
	 * goes back to preferences.
	 */
	private static UserInfo cachedUser;

	private UserSession() {
	}

	public static UserSession getInstance() {
		if (instance == null) {
			synchronized (UserSession.class) {
				if (instance == null) {
					instance = new UserSession();
				}
			}
		}
		return instance;
	}

	/** 检查是否有凭证 */
	public boolean hasCredentials() {
		boolean result = false;
		UserInfo userInfo = loadAccountInfo();
		// loadAccountInfo always returns an object, with empty fields when there is no account or
		// decryption fails, so only the two strings need checking.
		if (!TextUtils.isEmpty(userInfo.getPhoneNo()) && !TextUtils.isEmpty(userInfo.getPassword())) {
			result = true;
		}
		return result;
	}

	public long getUid() {
		// Returns 0 when nobody is logged in.
		return getCurrentUser() != null ? getCurrentUser().getUid() : 0;
	}

	/** 获取当前帐号的信息 */
	public UserInfo loadAccountInfo() {
		UserInfo user = new UserInfo();
		// Any exception returns whatever was set so far: a failure while decrypting the avatar
		// still yields the phone number and password, while one in the first two decrypts yields
		// an empty UserInfo.
		try {
			ObbelixAccount account = AccountProvider.getAccount();
			if (account != null) {
				byte[] b = "YOUR_DES_KEY".getBytes();
				// Each stored string is converted to bytes and DES-decrypted with the same key; a
				// null result becomes an empty string instead of an error.
				byte[] usernameByte = DesUtils.decrypt(ByteUtils.toBytes(account.getUsername().toCharArray()), b);// 用户名
				byte[] passwordByte = DesUtils.decrypt(ByteUtils.toBytes(account.getPassword().toCharArray()), b);// 密码

				String userName = usernameByte == null ? "" : new String(usernameByte);
				String password = passwordByte == null ? "" : new String(passwordByte);

				user.setPhoneNo(userName);
				user.setPassword(password);
				if (!TextUtils.isEmpty(account.getAvaterUrl())) {
					byte[] avaterUrlByte = DesUtils.decrypt(ByteUtils.toBytes(account.getAvaterUrl().toCharArray()), b);// 头像地址
					String avatar = avaterUrlByte == null ? "" : new String(avaterUrlByte);
					user.setAvatar(avatar);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return user;
	}

	/**
	 * 保存用户信息
	 * 
	 * @param userInfo
	 *            {@link UserInfo#getPhoneNo()}、{@link UserInfo#getPassword()}
	 *            都非空时，保存信息并把用户置于已登录状态
	 * @return true保存成功，false表示保存失败
	 */
	public boolean saveUser(UserInfo userInfo) {
		boolean result = false;
		if (userInfo != null) {
			SecurePrefs sp = SecurePrefs.getInstance(BaseApplication.getContext(), "UserConfig");
			// Incomplete credentials only mark the object logged out; nothing is written, so the
			// previously saved user and cache stay in place.
			if (!TextUtils.isEmpty(userInfo.getPhoneNo()) && !TextUtils.isEmpty(userInfo.getPassword())) {
				userInfo.setLogin(true);
				sp.putEncryptedString("mToken", userInfo.getToken())
						.putEncryptedString("avatar", userInfo.getAvatar())
						.putEncryptedString("nickname", userInfo.getNickName())
						.putEncryptedString("originName", userInfo.getOriginName())
						.putEncryptedString("phoneNo", userInfo.getPhoneNo())
						.putEncryptedString("password", userInfo.getPassword())
						.putEncryptedLong("uid", userInfo.getUid()).putEncryptedString("qq", userInfo.getQq())
						.commit();
				cachedUser = userInfo;
				result = true;
			} else {
				userInfo.setLogin(false);
			}

		}
		return result;
	}

	/** 登出 */
	public void logout() {
		clearUserConfig();
	}

	/** 清除已保存的用户信息 */
	private void clearUserConfig() {
		SecurePrefs sp = SecurePrefs.getInstance(BaseApplication.getContext(), "UserConfig");
		sp.remove("mToken", "avatar", "nickname", "originName", "qq", "uid",
				"phoneNo", "password");

		cachedUser = null;
	}

	/**
	 * 是否已登录
	 */
	public boolean isLogin() {
		if (cachedUser == null) {
			cachedUser = readUserFromConfig();
		}
		// readUserFromConfig never returns null, so cachedUser is set by this point.
		return cachedUser.isLogin();
	}

	public UserInfo getCurrentUser() {
		UserInfo result = null;
		if (isLogin()) {
			if (cachedUser == null) {
				cachedUser = readUserFromConfig();
			}
			result = cachedUser;
		}
		return result;
	}

	/** 手机号 */
	public String getPhoneNo() {
		return getCurrentUser() != null ? getCurrentUser().getPhoneNo() : null;
	}

	/** 显示名称，昵称为空时使用手机号 */
	public String getDisplayName() {
		String name = "";
		UserInfo cacheInfo = getCurrentUser();
		if (cacheInfo != null) {
			// Falls back to the phone number when the nickname is blank; returns an empty string
			// when logged out, where the other getters return null.
			name = StringUtils.isNotBlank(cacheInfo.getNickName()) ? cacheInfo.getNickName() : cacheInfo.getPhoneNo();
		}
		return name;
	}

	/** 头像的URL地址 */
	public String getAvatar() {
		return getCurrentUser() != null ? getCurrentUser().getAvatar() : null;
	}

	/** 登录密码 */
	public String getPassword() {
		return getCurrentUser() != null ? getCurrentUser().getPassword() : null;
	}

	/** 从配置文件读取 */
	private UserInfo readUserFromConfig() {
		SecurePrefs sp = SecurePrefs.getInstance(BaseApplication.getContext(), "UserConfig");
		// Missing keys default to empty strings and uid 0, so with nothing saved this builds a
		// logged-out user with empty fields.
		String token = sp.getEncryptedString("mToken", "");
		String avatar = sp.getEncryptedString("avatar", "");
		String nickName = sp.getEncryptedString("nickname", "");
		String orginName = sp.getEncryptedString("originName", "");
		String phoneNo = sp.getEncryptedString("phoneNo", "");
		String password = sp.getEncryptedString("password", "");
		String qqNo = sp.getEncryptedString("qq", "");
		long uid = sp.getEncryptedLong("uid", 0);
		UserInfo info = new UserInfo();
		// 只有手机号和密码非空时才视为已登录
		info.setLogin(!TextUtils.isEmpty(phoneNo) && !TextUtils.isEmpty(password) ? true : false);
		info.setAvatar(avatar);
		info.setNickName(nickName);
		info.setToken(token);
		info.setOriginName(orginName);
		info.setPassword(password);
		info.setPhoneNo(phoneNo);
		info.setUid(uid);
		info.setQq(qqNo);

		return info;
	}
}
