package com.mivorio.dev706158.app770430;

/**
 * What an ItemStore holds; equality and text are the implementation's.
 */
public interface Item {
}
