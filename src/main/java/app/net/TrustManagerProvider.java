package app.net;

import androidx.annotation.Nullable;

import javax.net.ssl.TrustManager;

/**
 * 信頼する TrustManager を返す。
 * null を返す場合は既定の TrustManager が使われる。
 */
public class TrustManagerProvider {

	/**
	 * Not final, so a subclass can return its own trust managers.
	 */
	@Nullable
	public TrustManager[] getTrustManagers() {
		return null;
	}
}
