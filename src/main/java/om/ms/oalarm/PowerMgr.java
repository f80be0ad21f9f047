package om.ms.oalarm;
public class PowerMgr { public android.content.Intent HuaweiPowerManage() { return null; } public android.content.Intent IgnoreBatteryOptimization() { return null; } }
