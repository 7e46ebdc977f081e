/*
 * Platform services the game calls: ad status and toggling, exit, version name, event
 * notification, toasts, late initialization and confirmation dialogs.
 */
package com.ralrelio.bubbleloli;

public interface BobbleRequestHandler {
	public static final int MODE_ADD = 0;
	public static final int MODE_SET = 1;

	public boolean isAdEnabled();

	public void exitGame();

	public void setEnableAdRequest(final boolean enable);

	public String getVersionName();

	public void notifyEvents(String... tag);

	public void showToast(final String msg);

	public void laterInit();

	public void showConfirmDialog(final String... extra);
}
