// Stand-in for the channel SDK's account listener: not the channel's own code.
package com.t.listener;

import com.t.common.SdkUser;

public interface AccountListener {
	void didLogout();

	void didLoginSuccess(SdkUser sdkUser);
}
