package transactions;

/** Provides the transactions repository. */
public final class TransactionsModule {
}
