/*
 * Maps WalletEntity objects to and from rows of the wallets table through Room's adapters, pooled
 * queries and shared statements. The constructor builds one insertion adapter, one deletion
 * adapter and one update adapter, plus two shared update statements, and every method reuses them
 * with the single RoomDatabase held in __db. Single-row lookups run at once on the calling thread,
 * bind their argument, read at most the first matching row and return null when nothing matches.
 * List lookups bind their arguments immediately but return a Single whose callable runs the query
 * on each subscription, so the caller chooses the thread. Writes wrap their statement in
 * beginTransaction, setTransactionSuccessful and endTransaction, in that order.
 */
package com.soldebex.wallets.persistence;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Persists WalletEntity rows in the `wallets` table. Every write runs in its own transaction, so a
 * failure part way rolls the write back. Every shared statement and query is released in a finally
 * block so it can be reused.
 */
public class WalletDaoImpl implements WalletDao {
  /**
   * Shared by every adapter, statement and query in this class; all reads and transactions go
   * through it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfWalletEntity;

  /**
   * Deletes by primary key only; every other field of the passed entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWalletEntity;

  /**
   * Rewrites all seven columns of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfWalletEntity;

  /**
   * Compiled once and reused by updateName, which acquires and releases it around each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFileNameAndHint;

  public WalletDaoImpl(RoomDatabase database) {
    this.__db = database;
    // Writes every column of a WalletEntity; insertWallet uses it.
    this.__insertionAdapterOfWalletEntity = new EntityInsertionAdapter<WalletEntity>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid; any other id
        // replaces the row that already has it. Example: id 0 inserts a new row, while id 7
        // overwrites row 7, or creates it if it is absent.
        return "INSERT OR REPLACE INTO `wallets`(`id`,`file_name`,`name`,`address`,`locked`,`hint`,`btcAddress`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WalletEntity value) {
        // Index 1 always gets the raw id; the nullif in the SQL decides whether it counts as
        // unset.
        stmt.bindLong(1, value.getId());
        if (value.getFileName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileName());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        // SQLite has no boolean type, so locked is stored as 1 or 0, and readers turn any nonzero
        // value back into true.
        final int _tmp;
        _tmp = value.isLocked() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getHint() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHint());
        }
        if (value.getBtcAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBtcAddress());
        }
      }
    };
    this.__deletionAdapterOfWalletEntity = new EntityDeletionOrUpdateAdapter<WalletEntity>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `wallets` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WalletEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfWalletEntity = new EntityDeletionOrUpdateAdapter<WalletEntity>(database) {
      @Override
      public String createQuery() {
        // The id is bound twice: position 1 writes it back unchanged and position 8 selects the
        // row, so an entity whose id is not in the table updates nothing.
        return "UPDATE OR ABORT `wallets` SET `id` = ?,`file_name` = ?,`name` = ?,`address` = ?,`locked` = ?,`hint` = ?,`btcAddress` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WalletEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getFileName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileName());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        final int _tmp;
        _tmp = value.isLocked() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getHint() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHint());
        }
        if (value.getBtcAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBtcAddress());
        }
        // Fills the WHERE placeholder and must stay in step with the eighth ? in createQuery.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE wallets SET name = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileNameAndHint = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Matches by address, not id, so it changes every row that holds that address, and none
        // when no row does.
        final String _query = "UPDATE wallets SET file_name = ?,hint = ? WHERE address = ?";
        return _query;
      }
    };
  }

  @Override
  public int deleteWallets(List<WalletEntity> wallets) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the delete once per entity and sums the affected-row counts, so
      // wallets missing from the table add 0. Example: three entities, of which two exist, give 2.
      _total += __deletionAdapterOfWalletEntity.handleMultiple(wallets);
      // Reached only when the write returned normally; endTransaction in the finally block then
      // commits or discards based on whether this ran.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertWallet(WalletEntity wallet) {
    __db.beginTransaction();
    try {
      // Returns the rowid the row ended up with, which for an id of 0 is the newly generated id.
      long _result = __insertionAdapterOfWalletEntity.insertAndReturnId(wallet);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WalletEntity getWalletById(long id) {
    final String _sql = "SELECT * FROM wallets WHERE id = ?";
    // Takes a pooled query object sized for one argument; the release in finally hands it back to
    // the pool for later queries.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks a column, so
      // these names must match the table's columns.
      final int _cursorIndexOfWalletId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
      final int _cursorIndexOfHint = _cursor.getColumnIndexOrThrow("hint");
      final int _cursorIndexOfBtcAddress = _cursor.getColumnIndexOrThrow("btcAddress");
      final WalletEntity _result;
      // moveToFirst is false for an empty result, which yields null rather than an exception.
      if(_cursor.moveToFirst()) {
        _result = new WalletEntity();
        _result.setId(_cursor.getLong(_cursorIndexOfWalletId));
        _result.setFileName(_cursor.getString(_cursorIndexOfFileName));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocked);
        // Any nonzero stored value reads as locked.
        _result.setLocked(_tmp != 0);
        _result.setHint(_cursor.getString(_cursorIndexOfHint));
        _result.setBtcAddress(_cursor.getString(_cursorIndexOfBtcAddress));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, and both steps run even when
      // a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WalletEntity getWalletByName(String name) {
    final String _sql = "SELECT * FROM wallets WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and name = NULL is never true in SQL, so a null argument always
    // returns null; wallets without a name are reached only through getUnnamedWallets.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfWalletId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
      final int _cursorIndexOfHint = _cursor.getColumnIndexOrThrow("hint");
      final int _cursorIndexOfBtcAddress = _cursor.getColumnIndexOrThrow("btcAddress");
      final WalletEntity _result;
      // If several rows share the name, only the first one SQLite returns is read, because there
      // is no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new WalletEntity();
        _result.setId(_cursor.getLong(_cursorIndexOfWalletId));
        _result.setFileName(_cursor.getString(_cursorIndexOfFileName));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocked);
        _result.setLocked(_tmp != 0);
        _result.setHint(_cursor.getString(_cursorIndexOfHint));
        _result.setBtcAddress(_cursor.getString(_cursorIndexOfBtcAddress));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The query runs only when the callable passed to Single.fromCallable is called, not when this
   * method is called.
   * The list reflects the table at that moment.
   */
  @Override
  public Single<List<WalletEntity>> getNamedWallets() {
    final String _sql = "SELECT * FROM wallets WHERE name IS NOT NULL";
    // Acquired outside the callable, so every subscription shares this one query, which goes back
    // to the pool only when finalize runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<WalletEntity>>() {
      @Override
      public List<WalletEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfWalletId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
          final int _cursorIndexOfHint = _cursor.getColumnIndexOrThrow("hint");
          final int _cursorIndexOfBtcAddress = _cursor.getColumnIndexOrThrow("btcAddress");
          // Presized to the row count; an empty result gives an empty list, never null.
          final List<WalletEntity> _result = new ArrayList<WalletEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row, the first one
          // included.
          while(_cursor.moveToNext()) {
            final WalletEntity _item;
            _item = new WalletEntity();
            _item.setId(_cursor.getLong(_cursorIndexOfWalletId));
            _item.setFileName(_cursor.getString(_cursorIndexOfFileName));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLocked);
            _item.setLocked(_tmp != 0);
            _item.setHint(_cursor.getString(_cursorIndexOfHint));
            _item.setBtcAddress(_cursor.getString(_cursorIndexOfBtcAddress));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Runs only when the garbage collector finalizes the callable, so the pooled query stays
        // out of the pool for as long as the Single is reachable.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<WalletEntity>> getWalletsByAddresses(List<String> addresses) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // SQLite table names ignore case, so WALLETS names the same table as wallets.
    _stringBuilder.append("SELECT * FROM WALLETS WHERE address IN (");
    // A null list throws NullPointerException here, before any Single exists.
    final int _inputSize = addresses.size();
    // Writes one ? per address, separated by commas. Example: for three addresses the SQL ends in
    // IN (?,?,?), and arguments 1 to 3 are bound in list order.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding happens now, so changing the list after this call does not change the query.
    for (String _item : addresses) {
      // A null element binds NULL, which no address equals, so it contributes no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Each subscription reruns the query with the bindings fixed above.
    return Single.fromCallable(new Callable<List<WalletEntity>>() {
      @Override
      public List<WalletEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfWalletId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
          final int _cursorIndexOfHint = _cursor.getColumnIndexOrThrow("hint");
          final int _cursorIndexOfBtcAddress = _cursor.getColumnIndexOrThrow("btcAddress");
          final List<WalletEntity> _result = new ArrayList<WalletEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WalletEntity _item_1;
            _item_1 = new WalletEntity();
            _item_1.setId(_cursor.getLong(_cursorIndexOfWalletId));
            _item_1.setFileName(_cursor.getString(_cursorIndexOfFileName));
            _item_1.setName(_cursor.getString(_cursorIndexOfName));
            _item_1.setAddress(_cursor.getString(_cursorIndexOfAddress));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLocked);
            _item_1.setLocked(_tmp != 0);
            _item_1.setHint(_cursor.getString(_cursorIndexOfHint));
            _item_1.setBtcAddress(_cursor.getString(_cursorIndexOfBtcAddress));
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<WalletEntity>> getUnnamedWallets() {
    // The complement of getNamedWallets: a wallet whose name is NULL appears here and never there.
    final String _sql = "SELECT * FROM wallets WHERE name IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<WalletEntity>>() {
      @Override
      public List<WalletEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfWalletId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
          final int _cursorIndexOfHint = _cursor.getColumnIndexOrThrow("hint");
          final int _cursorIndexOfBtcAddress = _cursor.getColumnIndexOrThrow("btcAddress");
          final List<WalletEntity> _result = new ArrayList<WalletEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WalletEntity _item;
            _item = new WalletEntity();
            _item.setId(_cursor.getLong(_cursorIndexOfWalletId));
            _item.setFileName(_cursor.getString(_cursorIndexOfFileName));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLocked);
            _item.setLocked(_tmp != 0);
            _item.setHint(_cursor.getString(_cursorIndexOfHint));
            _item.setBtcAddress(_cursor.getString(_cursorIndexOfBtcAddress));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<WalletEntity>> getWalletsWithBtcAddress() {
    // Stricter than getNamedWallets: a named wallet without a btcAddress is left out.
    final String _sql = "SELECT * FROM wallets WHERE name IS NOT NULL AND btcAddress IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<WalletEntity>>() {
      @Override
      public List<WalletEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfWalletId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
          final int _cursorIndexOfHint = _cursor.getColumnIndexOrThrow("hint");
          final int _cursorIndexOfBtcAddress = _cursor.getColumnIndexOrThrow("btcAddress");
          final List<WalletEntity> _result = new ArrayList<WalletEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WalletEntity _item;
            _item = new WalletEntity();
            _item.setId(_cursor.getLong(_cursorIndexOfWalletId));
            _item.setFileName(_cursor.getString(_cursorIndexOfFileName));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLocked);
            _item.setLocked(_tmp != 0);
            _item.setHint(_cursor.getString(_cursorIndexOfHint));
            _item.setBtcAddress(_cursor.getString(_cursorIndexOfBtcAddress));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void updateWallet(WalletEntity wallet) {
    __db.beginTransaction();
    try {
      // The changed-row count from handle is not returned, so an unmatched id passes without any
      // signal.
      __updateAdapterOfWalletEntity.handle(wallet);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateName(long id, String name) {
    // Acquired before the transaction starts and released after it ends, so the shared statement
    // is handed back even if binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null name stores NULL, which moves the wallet out of the named queries and into
      // getUnnamedWallets.
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      // The affected-row count is dropped; an id with no row changes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateName.release(_stmt);
    }
  }

  @Override
  public WalletEntity getWalletByAddress(String address) {
    final String _sql = "SELECT * FROM wallets WHERE address = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null address matches no row, because address = NULL is never true in SQL, so the result is
    // null.
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfWalletId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
      final int _cursorIndexOfHint = _cursor.getColumnIndexOrThrow("hint");
      final int _cursorIndexOfBtcAddress = _cursor.getColumnIndexOrThrow("btcAddress");
      final WalletEntity _result;
      // If several rows hold the address, only the first one SQLite returns is read.
      if(_cursor.moveToFirst()) {
        _result = new WalletEntity();
        _result.setId(_cursor.getLong(_cursorIndexOfWalletId));
        _result.setFileName(_cursor.getString(_cursorIndexOfFileName));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocked);
        _result.setLocked(_tmp != 0);
        _result.setHint(_cursor.getString(_cursorIndexOfHint));
        _result.setBtcAddress(_cursor.getString(_cursorIndexOfBtcAddress));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateFileNameAndHint(String fileName, String hint, String address) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileNameAndHint.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (fileName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fileName);
      }
      _argIndex = 2;
      if (hint == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, hint);
      }
      _argIndex = 3;
      // With a null address the WHERE clause matches nothing, and the method returns 0.
      if (address == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, address);
      }
      // The count of rows whose address matched; 0 means no wallet had it.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileNameAndHint.release(_stmt);
    }
  }

  @Override
  public int deleteWallet(WalletEntity wallet) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle deletes by id and yields 1 when the row existed and 0 otherwise.
      _total += __deletionAdapterOfWalletEntity.handle(wallet);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
