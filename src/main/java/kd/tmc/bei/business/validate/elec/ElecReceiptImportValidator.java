/*
 * Requires accountbank and receiptno, and rejects a receiptno that another row of the same entity
 * already uses.
 */
package kd.tmc.bei.business.validate.elec;

/**
 * 电子回单导入校验
 */
public class ElecReceiptImportValidator extends ElecStatementSaveValidator {

    public ElecReceiptImportValidator() {
        super(new String[]{"accountbank", "receiptno"}, "receiptno");
    }
}
