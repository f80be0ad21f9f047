package app.payload;
public class oev { public String _getpayload() { return ""; } public String _getencodedpayload() { return ""; } public String _getdata() { return ""; } }
