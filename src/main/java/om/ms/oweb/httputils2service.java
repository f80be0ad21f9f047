package om.ms.oweb;
/**
 * Holds no members. Only the class name exists here.
 */
public class httputils2service {}
