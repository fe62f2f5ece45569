/*
 * A MapParser subclass that adds nothing and calls MapParser's no-argument constructor.
 */
package com.prisavan.model;

import com.prisavan.fangtoo_new.MapParser;

public class DefaultPanelModel extends MapParser {

    public DefaultPanelModel() {
        super();
    }
}
