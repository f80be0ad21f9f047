package belleria.lordeganx.xcom;

public class premain {
public static premain mostCurrent;
public static anywheresoftware.b4a.BA processBA;
public static String mode; public static int year, month, stage; public static boolean launched, needsRestart;
public static Class<?> getObject() { return premain.class; }
public static String _process_globals() throws Exception { return ""; }
public static String _releaselock() { return ""; }
}
