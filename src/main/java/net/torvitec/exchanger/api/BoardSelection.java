package net.torvitec.exchanger.api;

/**
 * Gives access to a ForexBoard, set directly or through setBoardCopy.
 */
public interface BoardSelection {

    void setBoard(ForexBoard forexBoard);

    boolean isSelected();

    ForexBoard getBoard();

    void setBoardCopy(ForexBoard forexBoard);
}
