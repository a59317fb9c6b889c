/*
 * Saves and restores a ForexBoard as two binary files in the app's private files directory: one
 * holds the rate quotes, the other holds the board's base currency, total and rate entries. Each
 * file starts with an identifier and a version that are checked on read, followed by a count and
 * that many records. The writers put the count in the header and then write one record per board
 * currency, so the two must agree. Writes go to a ".part" file that is renamed over the target
 * after it closes. Loading reads the quotes file first and builds the board on top of it, and
 * every IOException surfaces as a PersistenceException.
 */
package net.torvitec.exchanger.storage;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import net.torvitec.exchanger.api.Amount;
import net.torvitec.exchanger.api.BoardSelection;
import net.torvitec.exchanger.api.CurrencyRate;
import net.torvitec.exchanger.api.ForexBoard;
import net.torvitec.exchanger.api.Portfolio;
import net.torvitec.exchanger.currency.Currency;
import net.torvitec.exchanger.model.ManualRate;
import net.torvitec.exchanger.model.MapQuoteStore;
import net.torvitec.exchanger.model.Position;
import net.torvitec.exchanger.model.TimedQuote;

public class FilePersistence implements BoardSelection {
    /**
     * Magic value written as the first int of the board file; readBoard rejects any file that does
     * not start with it.
     */
    private static final int BOARD_HEADER_FILE_IDENTIFIER = -559023410;
    private static final String TEMP_FILE_EXTENSION = ".part";

    private static final String QUOTES_FILENAME = "forexrates.dat";
    private static final int QUOTES_FILE_VERSION = 1;
    /**
     * Same role for the quotes file; a distinct value keeps either file from being read in place
     * of the other.
     */
    private static final int QUOTES_HEADER_FILE_IDENTIFIER = -87158785;

    private static final String BOARD_FILENAME = "forexboard.dat";
    private static final int BOARD_FILE_VERSION = 1;

    private Context context;

    public FilePersistence(Context context) {
        this.context = context;
    }

    @Override
    public void saveBoard(ForexBoard board) {
        try {
            writeBoardFile(BOARD_FILENAME, board);
        } catch (IOException ex) {
            throw new PersistenceException(ex);
        }
    }

    @Override
    public boolean hasSavedBoard() {
        // Only the board file's existence is checked, not its contents, so loadBoard can still
        // throw when this returns true.
        File file = new File(context.getFilesDir(), BOARD_FILENAME);
        return file.exists();
    }

    @Override
    public ForexBoard loadBoard() {
        try {
            return readBoardFile(BOARD_FILENAME);
        } catch (IOException ex) {
            throw new PersistenceException(ex);
        }
    }
    
    @Override
    public void saveQuotes(ForexBoard board) {
        try {
            writeRatesFile(QUOTES_FILENAME, board);
        } catch (IOException ex) {
            throw new PersistenceException(ex);
        }
    }
    
    private ForexBoard readBoardFile(String filename) throws IOException {
        ForexBoard board = null;
        
        // The quotes are loaded first because the Position built by readBoard is given them, so a
        // missing or invalid quotes file fails the whole load even when the board file is fine.
        Portfolio rates = readRateFile(QUOTES_FILENAME);

        ObjectInputStream stream = null;
        try {
            stream = new ObjectInputStream(context.openFileInput(BOARD_FILENAME));

            board = readBoard(stream, rates);

            // This is the count written by writeBoardHeader. Entries that fail with
            // IllegalArgumentException are logged and skipped, so the board can end up with fewer
            // entries than this.
            int count = stream.readInt();
            for (int i = 0; i < count; i++) {
                try {
                    CurrencyRate pair = readPair(stream);
                    board.add(pair);
                } catch (IllegalArgumentException ex) {
                    Log.w("FilePersistence", "Found unknown code");
                }
            }
        } finally {
            if (stream != null) stream.close();
        }
        
        return board;
    }
    
    /**
     * Checks the identifier and then the version, each for an exact match, and builds the Position
     * from the stored base code and total; the entry count that follows is left for the caller to
     * read.
     */
    private ForexBoard readBoard(ObjectInputStream stream, Portfolio quotes) throws IOException {
        int identifier = stream.readInt();
        if (identifier != BOARD_HEADER_FILE_IDENTIFIER)
            throw new IOException("Invalid file identifier");

        int version = stream.readInt();
        if (version != BOARD_FILE_VERSION)
            throw new IOException("Invalid file version");

        String baseCode = stream.readUTF();
        Currency baseCurrency = Currency.valueOf(baseCode);
        double total = stream.readDouble();

        return new Position(baseCurrency, total, quotes);
    }
    
    public void writeBoardFile(String filename, ForexBoard board) throws IOException {
        // Written to a temporary file first, then renamed over the target
        String tempFilename = filename + TEMP_FILE_EXTENSION;
        ObjectOutputStream output = null;
        try {
            output = new ObjectOutputStream(context.openFileOutput(tempFilename, Context.MODE_PRIVATE));

            writeBoardHeader(output, board);

            // Writes one record per currency in the order getCurrencies returns them, matching the
            // count already written in the header.
            for (CurrencyRate pair : board.getCurrencies())
                writePair(output, pair);
        } finally {
            if (output != null) output.close();
        }
        
        // Reached only after the temporary file is written and closed; if writing throws, the
        // previous target file stays in place.
        renameFile(tempFilename, filename);        
    }
    
    private void writeBoardHeader(ObjectOutputStream stream, ForexBoard board) throws IOException {
        stream.writeInt(BOARD_HEADER_FILE_IDENTIFIER);
        stream.writeInt(BOARD_FILE_VERSION);

        // Field order must match readBoard exactly: base code, then total, then the entry count
        // that readBoardFile reads.
        stream.writeUTF(board.getBaseCurrency().getCode());
        stream.writeDouble(board.getTotal());
        stream.writeInt(board.getCurrencies().size());
    }
    
    private CurrencyRate readPair(ObjectInputStream stream) throws IOException {
        // The whole record is read before the codes are resolved, so an unknown code skips only this entry
        String baseCode = stream.readUTF();
        String quoteCode = stream.readUTF();
        boolean inverted = stream.readBoolean();
        String label = stream.readUTF();
        double override = stream.readDouble();
        double amount = stream.readDouble();

        Currency baseCurrency = Currency.valueOf(baseCode);
        Currency quoteCurrency = Currency.valueOf(quoteCode);
        return new ManualRate(baseCurrency, quoteCurrency, inverted, label, override, amount);
    }
    
    private void writePair(ObjectOutputStream stream, CurrencyRate pair) throws IOException {
        stream.writeUTF(pair.getBaseCurrency().getCode());
        stream.writeUTF(pair.getQuoteCurrency().getCode());
        stream.writeBoolean(pair.isInverted());
        // writeUTF cannot take null, so a null label is stored as an empty string and reads
        // back as an empty string, not null.
        if (pair.getLabel() == null)
            stream.writeUTF("");
        else
            stream.writeUTF(pair.getLabel());
        // readPair reads these two doubles back as override and amount, in that order.
        stream.writeDouble(pair.getMemory());
        stream.writeDouble(pair.getAmountValue());
    }

    /**
     * Builds a MapQuoteStore from the quotes file. Any exception while reading or adding one entry
     * drops that entry without logging, and the loop moves on to the next.
     */
    private Portfolio readRateFile(String filename) throws IOException {
        Portfolio rates = null;

        ObjectInputStream stream = null;
        try {
            stream = new ObjectInputStream(context.openFileInput(QUOTES_FILENAME));

            rates = readRates(stream);

            int count = stream.readInt();
            for (int i = 0; i < count; i++) {
                try {
                    Amount rate = readRate(stream);
                    rates.addEntry(rate);
                } catch (Exception ex) {
                }
            }
        } finally {
            if (stream != null) stream.close();
        }

        return rates;
    }
    
    private void writeRatesFile(String filename, ForexBoard board) throws IOException {
        String tempFilename = filename + TEMP_FILE_EXTENSION;
        ObjectOutputStream output = null;
        try {
            output = new ObjectOutputStream(context.openFileOutput(tempFilename, Context.MODE_PRIVATE));

            writeRatesHeader(output, board);

            for (CurrencyRate pair : board.getCurrencies()) {
                Amount rate = board.getAmountFor(pair);
                writeRate(output, rate);
            }
        } finally {
            if (output != null) output.close();
        }

        renameFile(tempFilename, filename);
    }

    /**
     * Both codes, the timestamp and the rate are read before the codes are resolved, so an entry
     * with an unknown code is consumed in full and the next record stays aligned.
     */
    private Amount readRate(ObjectInputStream stream) throws IOException {
        String baseCode = stream.readUTF();
        String quoteCode = stream.readUTF();

        long lastUpdate = stream.readLong();
        double rate = stream.readDouble();

        Currency baseCurrency = Currency.valueOf(baseCode);
        Currency quoteCurrency = Currency.valueOf(quoteCode);
        return new TimedQuote(baseCurrency, quoteCurrency, lastUpdate, rate);
    }

    private Portfolio readRates(ObjectInputStream stream) throws IOException {
        int identifier = stream.readInt();
        if (identifier != QUOTES_HEADER_FILE_IDENTIFIER)
            throw new IOException("Invalid file identifier");

        int version = stream.readInt();
        if (version != QUOTES_FILE_VERSION)
            throw new IOException("Invalid file version");

        Portfolio rates = new MapQuoteStore();
        // The file-wide last-update time sits in the header, separate from each entry's own
        // timestamp.
        long lastUpdated = stream.readLong();
        rates.setLastUpdated(lastUpdated);

        return rates;
    }

    private void writeRatesHeader(ObjectOutputStream stream, ForexBoard board) throws IOException {
        stream.writeInt(QUOTES_HEADER_FILE_IDENTIFIER);
        stream.writeInt(QUOTES_FILE_VERSION);

        // The count is the number of board currencies, because writeRatesFile writes one quote per
        // currency through getAmountFor.
        stream.writeLong(board.getPortfolio().getLastUpdated());
        stream.writeInt(board.getCurrencies().size());
    }
    
    private void writeRate(ObjectOutputStream stream, Amount rate) throws IOException {
        stream.writeUTF(rate.getBaseCurrency().getCode());
        stream.writeUTF(rate.getQuoteCurrency().getCode());
        stream.writeLong(rate.getTimestamp());
        stream.writeDouble(rate.getExchangeRate());
    }

    /**
     * Both names are resolved against the same files directory that openFileInput and
     * openFileOutput use.
     */
    private void renameFile(String from, String to) {
        File filesPath = context.getFilesDir();
        File fromFile = new File(filesPath, from);
        File toFile = new File(filesPath, to);

        fromFile.renameTo(toFile);
    }
}
