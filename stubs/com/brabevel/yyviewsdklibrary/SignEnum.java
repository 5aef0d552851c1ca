package com.brabevel.yyviewsdklibrary;

/** Replacement (stubs/): the signing keys the maker's signature check knows. */
public enum SignEnum {
    hao
}
