// Stand-in for the channel SDK's share listener: not the channel's own code.
package com.t.listener;

public interface FbShareListener {
	void onShareSuccess(String postId);

	void onShareError(Exception exception);

	void onShareCancel();
}
