package belleria.lordeganx.xcom;

public class m_show {
public static m_show mostCurrent;
public static anywheresoftware.b4a.BA processBA;
public static String mode; public static int year, month, stage; public static boolean launched, needsRestart;
public static Class<?> getObject() { return m_show.class; }
public static String _process_globals() throws Exception { return ""; }
public static String _releaselock() { return ""; }
}
