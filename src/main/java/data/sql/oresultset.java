/*
 * Wraps an SQLite cursor so callers can read any row by index. `_initialize` must run first: it
 * sets up the runtime context and then installs the cursor passed in. Each getter first moves the
 * cursor to the requested row and then reads the named column, so the getters and `_nextrow` all
 * share one cursor position. `_close` releases the cursor and clears the `initialized` flag, which
 * `_isvalid` checks alongside the cursor's own state.
 */
package data.sql;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class oresultset extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA context once per instance, while the sub-method table is loaded once and kept
     * in the static `htSubs` shared by every instance. It then runs class_globals, by reflection
     * in shell mode and as an event otherwise, which resets `resultSet` and `initialized`.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "om.ms.osql.oresultset");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", oresultset.class).invoke(this, new Object[] {null});
        }else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public java.lang.String  _class_globals() throws Exception{
        resultSet = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
        initialized = anywheresoftware.b4a.keywords.Common.False;
        return "";
    }

public anywheresoftware.b4a.keywords.Common  __c = null;
public anywheresoftware.b4a.sql.SQL.ResultSetWrapper  resultSet = null;
public boolean  initialized = false;
/**
 * The cursor is closed only if it was initialized, so calling this twice or before `_initialize`
 * does not throw.
 */
public java.lang.String  _close() throws Exception{
        if (resultSet.IsInitialized()) { 
        resultSet.Close();};
        initialized = anywheresoftware.b4a.keywords.Common.False;
        return "";
    }
public byte[]  _getblob(java.lang.String _colname,int _pos) throws Exception{
        // Positioning by index on every read lets calls for different rows be interleaved in any
        // order. It also moves the same cursor that `_nextrow` advances.
        resultSet.setPosition(_pos);
        return resultSet.GetBlob(_colname);
    }
public boolean  _getboolean(java.lang.String _colname,int _pos) throws Exception{
        resultSet.setPosition(_pos);
        // Booleans are stored as text
        return BA.ObjectToBoolean(resultSet.GetString(_colname));
    }
public double  _getdouble(java.lang.String _colname,int _pos) throws Exception{
        resultSet.setPosition(_pos);
        return resultSet.GetDouble(_colname);
    }
public int  _getint(java.lang.String _colname,int _pos) throws Exception{
        resultSet.setPosition(_pos);
        return resultSet.GetInt(_colname);
    }
public long  _getlong(java.lang.String _colname,int _pos) throws Exception{
        resultSet.setPosition(_pos);
        return resultSet.GetLong(_colname);
    }
public java.lang.String  _getstring(java.lang.String _colname,int _pos) throws Exception{
        resultSet.setPosition(_pos);
        return resultSet.GetString(_colname);
    }
public java.lang.String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL.ResultSetWrapper _results) throws Exception{
// This must come before the assignment below, because class_globals replaces `resultSet` with an
// empty wrapper.
innerInitialize(_ba);
        resultSet = _results;
        initialized = anywheresoftware.b4a.keywords.Common.True;
        return "";
    }
public boolean  _isvalid() throws Exception{
        // A closed instance reports invalid even if the wrapped cursor still reports itself
        // initialized.
        if (initialized==anywheresoftware.b4a.keywords.Common.False) { 
        return anywheresoftware.b4a.keywords.Common.False;};
        return resultSet.IsInitialized();
    }
public boolean  _nextrow() throws Exception{
        return resultSet.NextRow();
    }
public int  _getrowcount() throws Exception{
        return resultSet.getRowCount();
    }
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
