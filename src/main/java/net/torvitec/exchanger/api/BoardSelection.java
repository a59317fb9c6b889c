package net.torvitec.exchanger.api;

/**
 * Saves and loads a ForexBoard; its quotes are saved apart through saveQuotes.
 */
public interface BoardSelection {

    void saveBoard(ForexBoard forexBoard);

    boolean hasSavedBoard();

    ForexBoard loadBoard();

    void saveQuotes(ForexBoard forexBoard);
}
