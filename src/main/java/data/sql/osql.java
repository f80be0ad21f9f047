/*
 * Wraps an SQLite database opened from a directory and file name, building each statement by
 * joining table names, column lists and clauses into SQL text. `_initialize` must run first,
 * because class_globals leaves `sql` unopened. Schema helpers create, drop and alter tables and
 * list table or column names. Data helpers insert, update, replace, delete, count and select.
 * Before writing, boolean values are turned into the strings "true" and "false". `_select` hands
 * an open cursor to a new `oresultset`, which the caller must close.
 */
package data.sql;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class osql extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "om.ms.osql.osql");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", osql.class).invoke(this, new Object[] {null});
        }else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common  __c = null;
public anywheresoftware.b4a.sql.SQL  sql = null;
public boolean  initialized = false;
public boolean  _addcolumn(java.lang.String _tablename,java.lang.String _columnname,java.lang.String _typeofcolumn) throws Exception{
        // Unlike the other statements here, a failure is stored with `setLastException` and
        // returned as `false` instead of being thrown.
        try {
        sql.ExecNonQuery("ALTER TABLE "+_tablename+" ADD COLUMN "+_columnname+" "+_typeofcolumn);
        return anywheresoftware.b4a.keywords.Common.True;
        } 
       catch (Exception e) {
			ba.setLastException(e);
        return anywheresoftware.b4a.keywords.Common.False;
        }
    }
public java.lang.String  _class_globals() throws Exception{
sql = new anywheresoftware.b4a.sql.SQL();
initialized = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public java.lang.String  _close() throws Exception{
        if (sql.IsInitialized()) { 
        sql.Close();};
        initialized = anywheresoftware.b4a.keywords.Common.False;
        return "";
    }
public anywheresoftware.b4a.objects.collections.List  _getcolumnnames(java.lang.String _tablename) throws Exception{
        anywheresoftware.b4a.objects.collections.List _columnnames = null;
        anywheresoftware.b4a.sql.SQL.ResultSetWrapper _cursor = null;
        _columnnames = new anywheresoftware.b4a.objects.collections.List();
        _columnnames.Initialize();
        _cursor = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
        _cursor = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), sql.ExecQuery("PRAGMA table_info ('"+_tablename+"')"));
        while (_cursor.NextRow()) {
            _columnnames.Add(_cursor.GetString("name"));
        }
        _cursor.Close();
        return _columnnames;
    }
/**
 * `_colname` and `_coltype` are parallel lists read by the same index. For example, ["id","title"]
 * with ["INTEGER","TEXT"] and primary "id" builds "id INTEGER PRIMARY KEY, title TEXT". `_coltype`
 * must hold at least as many entries as `_colname`.
 */
public java.lang.String  _createtable(java.lang.String _tablename,anywheresoftware.b4a.objects.collections.List _colname,anywheresoftware.b4a.objects.collections.List _coltype,java.lang.String _primarycolname) throws Exception{
        int _i = 0;
        String _item = "";
        String _elist = "";
        {
        final int step = 1;
        // The limit is size−1, so the inclusive loop visits each column exactly once.
        final int limit = (int) (BA.ObjectToNumber(_colname.getSize())-1);
        for (_i = 0 ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step)) ) {
            _item = BA.ObjectToString(_colname.Get(_i));
            if (_item.equals(_primarycolname)) {
                _elist = _elist+_item+" "+BA.ObjectToString(_coltype.Get(_i))+" PRIMARY KEY, ";
            }
            else {
                _elist = _elist+_item+" "+BA.ObjectToString(_coltype.Get(_i))+", ";
            };
        }
};
        // Drop the trailing ", "
        _elist = _elist.substring(0,_elist.length()-2);
        // With IF NOT EXISTS, an existing table is left as it is even if its columns differ from
        // the ones requested.
        sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS "+_tablename+"("+_elist+")");
        return "";
    }
public java.lang.String  _deleterows(java.lang.String _tablename,java.lang.String _where) throws Exception{
        // `_where` is placed into the statement as raw SQL and is required: an empty string leaves
        // "WHERE" with no condition.
        sql.ExecNonQuery("DELETE FROM "+_tablename+" WHERE "+_where);
        return "";
    }
public java.lang.String  _droptable(java.lang.String _tablename) throws Exception{
        sql.ExecNonQuery("DROP TABLE "+_tablename);
        return "";
    }
public java.lang.String  _initialize(anywheresoftware.b4a.BA _ba,java.lang.String _database,java.lang.String _dir) throws Exception{
innerInitialize(_ba);
        sql.Initialize(_dir,_database,anywheresoftware.b4a.keywords.Common.True);
        initialized = anywheresoftware.b4a.keywords.Common.True;
        return "";
    }
public boolean  _hasrows(java.lang.String _tablename,java.lang.String _colname) throws Exception{
        // `count(col)` counts only the non-null values of that column. Its text result is parsed,
        // so "3" gives `true` and "0" gives `false`.
        return (double)(Double.parseDouble(sql.ExecQuerySingleResult((("SELECT count("+_colname+") FROM "+_tablename)))))>0;
    }
public boolean  _hasrecord(java.lang.String _tablename,java.lang.String _colname,java.lang.String _colvalue) throws Exception{
        // The compared value is bound as a parameter, while the table and column names are joined
        // into the SQL text.
        return (double)(Double.parseDouble(sql.ExecQuerySingleResult2(("SELECT count("+_colname+") FROM "+_tablename+" WHERE "+_colname+" = ?"),new String[]{_colvalue})))>0;
    }
public boolean  _isvalid() throws Exception{
        if (initialized==anywheresoftware.b4a.keywords.Common.False) { 
        return anywheresoftware.b4a.keywords.Common.False;};
        return sql.IsInitialized();
    }
public java.lang.String  _insertorupdate(java.lang.String _tablename,java.lang.String _collist,anywheresoftware.b4a.objects.collections.List _vallist,java.lang.String _where) throws Exception{
        int _last = 0;
        int _blast = 0;
        String _toadd = "";
        int _i = 0;
        String _colupdate = "";
        // Booleans are stored as text
        _last = _vallist.IndexOf(__c.True);
        // `IndexOf` finds the first `true` and the loop repeats until none is left, so every
        // boolean in the caller's own list is replaced in place.
        while (_last!=-1) { 
        _vallist.Set(_last,"true");
        _last = _vallist.IndexOf(__c.True);};
        _blast = _vallist.IndexOf(__c.False);
        while (_blast!=-1) { 
        _vallist.Set(_blast,"false");
        _blast = _vallist.IndexOf(__c.False);};
        // An empty `_where` selects INSERT; any other value runs an UPDATE limited by that clause.
        if (_where.equals("")) { 
            _toadd = "";
            {
                final int step = 1;
                // The loop adds size−1 "?," entries and one final "?" follows, giving one
                // placeholder per value: 3 values give "?,?,?".
                final int limit = _vallist.getSize()-2;
                _i = 0 ;
                for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
                    _toadd = _toadd+"?,";
                }
            };
            _toadd = _toadd+"?";
            sql.ExecNonQuery2("INSERT INTO "+_tablename+" ("+_collist+")  VALUES( "+_toadd+")",_vallist);
        }
        else {
            // For "a,b,c" this gives "a=?,b=?,c", and "=?" is added after it. Values bind in
            // column order, and since all of them go to SET, the where clause cannot use
            // placeholders.
            _colupdate = _collist.replace(",","=?,");
            sql.ExecNonQuery2("UPDATE "+_tablename+" SET "+_colupdate+"=?  WHERE  "+_where,_vallist);
        };
        return "";
    }
/**
 * Applies the same boolean-to-text rewrite and placeholder count as `_insertorupdate`. Here INSERT
 * OR REPLACE deletes any row that conflicts on a unique or primary key before inserting.
 */
public java.lang.String  _insertorreplace(java.lang.String _tablename,java.lang.String _collist,anywheresoftware.b4a.objects.collections.List _vallist) throws Exception{
        int _last = 0;
        int _blast = 0;
        String _toadd = "";
        int _i = 0;
        // Booleans are stored as text
        _last = _vallist.IndexOf(__c.True);
        while (_last!=-1) { 
        _vallist.Set(_last,"true");
        _last = _vallist.IndexOf(__c.True);};
        _blast = _vallist.IndexOf(__c.False);
        while (_blast!=-1) { 
        _vallist.Set(_blast,"false");
        _blast = _vallist.IndexOf(__c.False);};
        _toadd = "";
        {
            final int step = 1;
            final int limit = _vallist.getSize()-2;
            _i = 0 ;
            for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
                _toadd = _toadd+"?,";
            }
        };
        _toadd = _toadd+"?";
        sql.ExecNonQuery2("INSERT OR REPLACE INTO "+_tablename+" ("+_collist+")  VALUES( "+_toadd+")",_vallist);
        return "";
    }
public oresultset  _select(java.lang.String _tablename,java.lang.String _collist,java.lang.String _where,java.lang.String _orderby) throws Exception{
        String _query = "";
        anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
        oresultset _newrs = null;
        // Empty `_where` or `_orderby` strings leave out their clause. For example,
        // ("t","a,b","","a") builds "SELECT a,b FROM t ORDER BY a".
        _query = " FROM "+_tablename;
        if (_where.equals("") == false) { 
        _query = _query+" WHERE "+_where;};
        if (_orderby.equals("") == false) { 
        _query = _query+" ORDER BY "+_orderby;};
        _rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
        _rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), sql.ExecQuery("SELECT"+" "+_collist+_query));
        _newrs = new oresultset();
        // The new wrapper shares this instance's BA context and takes ownership of the cursor.
        _newrs._initialize(ba,_rs);
        return _newrs;
    }
public anywheresoftware.b4a.objects.collections.List  _gettablenames() throws Exception{
        anywheresoftware.b4a.objects.collections.List _tables = null;
        anywheresoftware.b4a.sql.SQL.ResultSetWrapper _cursor = null;
        String _item = "";
        _tables = new anywheresoftware.b4a.objects.collections.List();
        _tables.Initialize();
        _cursor = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
        _cursor = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), sql.ExecQuery("Select name FROM sqlite_master WHERE Type='table' ORDER BY name"));
        while (_cursor.NextRow()) {
            _item = _cursor.GetString2(0);
            // Names starting with "sqlite", in any case, are SQLite's own tables such as
            // sqlite_sequence, and they are skipped.
            if (_item.toLowerCase().startsWith("sqlite")==__c.False) { 
            _tables.Add(_item);};
        }
        _cursor.Close();
        return _tables;
    }
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Records the sender and reports that no sub is handled by this class.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
