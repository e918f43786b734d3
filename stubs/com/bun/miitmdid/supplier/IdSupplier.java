// Stand-in for the closed MSA/MIIT OAID library's id supplier (com.bun.miitmdid.supplier.IdSupplier):
// only the members the project calls.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    void shutDown();
}
