// Stand-in for httpclientandroidlib (Header): an HTTP header's name and value.
package ch.boye.httpclientandroidlib;

public interface Header {

    String getName();

    String getValue();
}
