package weblogic.transaction;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAResource;

/**
 * Stand-in for the application server's transaction helper: a transaction manager whose
 * transaction belongs to the thread that began it. It coordinates no resources.
 */
public class TransactionHelper {
    private static final TransactionHelper INSTANCE = new TransactionHelper();

    private final ThreadLocal<Tx> _current = new ThreadLocal<Tx>();
    private final TransactionManager _manager = new Manager();

    public static TransactionHelper getTransactionHelper() {
        return INSTANCE;
    }

    public TransactionManager getTransactionManager() {
        return _manager;
    }

    private static final class Tx implements Transaction {
        private int _status = Status.STATUS_ACTIVE;

        public void commit() throws RollbackException {
            if (_status == Status.STATUS_MARKED_ROLLBACK) {
                _status = Status.STATUS_ROLLEDBACK;
                throw new RollbackException("marked for rollback");
            }
            _status = Status.STATUS_COMMITTED;
        }

        public void rollback() {
            _status = Status.STATUS_ROLLEDBACK;
        }

        public void setRollbackOnly() {
            _status = Status.STATUS_MARKED_ROLLBACK;
        }

        public int getStatus() {
            return _status;
        }

        /**
         * Always false, and the resource is never enlisted, so nothing takes part in commit or
         * rollback; JTA enlists it and returns true on success.
         */
        public boolean enlistResource(XAResource res) {
            return false;
        }

        public boolean delistResource(XAResource res, int flag) {
            return false;
        }

        /**
         * The synchronization is dropped, so its beforeCompletion and afterCompletion are never
         * called, as JTA calls them around completion.
         */
        public void registerSynchronization(Synchronization sync) {
        }
    }

    private final class Manager implements TransactionManager {
        public void begin() throws NotSupportedException {
            if (_current.get() != null) {
                throw new NotSupportedException("a transaction is active on this thread");
            }
            _current.set(new Tx());
        }

        public void commit() throws RollbackException, HeuristicMixedException, HeuristicRollbackException,
            SystemException {
            Tx tx = end();
            tx.commit();
        }

        public void rollback() throws SystemException {
            end().rollback();
        }

        public void setRollbackOnly() throws SystemException {
            current().setRollbackOnly();
        }

        public int getStatus() {
            Tx tx = _current.get();
            return tx == null ? Status.STATUS_NO_TRANSACTION : tx.getStatus();
        }

        public Transaction getTransaction() {
            return _current.get();
        }

        public Transaction suspend() {
            Tx tx = _current.get();
            _current.remove();
            return tx;
        }

        public void resume(Transaction tx) throws InvalidTransactionException {
            if (!(tx instanceof Tx)) {
                throw new InvalidTransactionException("not a transaction of this manager");
            }
            // Replaces any transaction already on the thread, where JTA throws
            // IllegalStateException.
            _current.set((Tx) tx);
        }

        /**
         * Ignored: transactions here never time out.
         */
        public void setTransactionTimeout(int seconds) {
        }

        private Tx current() throws SystemException {
            Tx tx = _current.get();
            if (tx == null) {
                throw new IllegalStateException("no transaction on this thread");
            }
            return tx;
        }

        private Tx end() throws SystemException {
            Tx tx = current();
            _current.remove();
            return tx;
        }
    }
}
