package com.mirabex.tunekast3.verticalui;

/**
 * Controller of the carousel block; gives its slides the factory that made them.
 */
public class CarouselBlockController {

    private final BlockFactory factory;

    public CarouselBlockController(BlockFactory factory) {
        this.factory = factory;
    }

    public BlockFactory getFactory() {
        return factory;
    }
}
