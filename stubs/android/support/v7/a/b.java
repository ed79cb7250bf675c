// Stand-in for the support library's action bar activity callback type (android.support.v7.a.b); only the type is used.
package android.support.v7.a;

public interface b
{
}
