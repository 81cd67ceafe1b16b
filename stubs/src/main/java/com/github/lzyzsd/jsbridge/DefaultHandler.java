// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): the handler for a page's messages; the pages
// opened here send none, so it has nothing to do.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler {
}
