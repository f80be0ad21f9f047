package om.ms.ocit;
public class ociti { public String _cities() { return ""; } }
