package crossword;

/** The word database could not be opened. */
public final class DatabaseException extends Exception {
}
