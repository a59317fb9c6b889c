/*
 * Callback interface receiving the ForexBoard that reports a change.
 */
package net.torvitec.exchanger.listener;

import net.torvitec.exchanger.api.ForexBoard;

public interface BoardListener {

	void onBoardChanged(ForexBoard forexBoard);
	
}
