// Stand-in for the EgamePay SDK's listener (not served by any registry): the three answers that
// EgameSMS.doPay handles.
package cn.egame.terminal.paysdk;

public interface EgamePayListener {
	void paySuccess(String payCode);

	void payCancel(String payCode);

	void payFailed(String payCode, int errorCode);
}
