/*
 * Clears data tied to transaction details when they are deleted. Before the operation transaction,
 * auto-balance log rows for each account and currency are rewound to the earliest business time
 * among the deleted details. Inside the transaction, it asks the tda service to re-summarise and
 * drop its slices, then triggers auto balance generation for each company, account, currency and
 * day key. Last, it detaches the deleted details from matched electronic receipts. Failures of the
 * tda calls are only logged and do not stop the later steps.
 */
package kd.tmc.bei.opplugin.detail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.util.StringUtils;
import kd.tmc.bei.business.validate.detail.TransDetailDeleteValidator;
import kd.tmc.bei.common.helper.DataDeleteClearHelper;
import kd.tmc.bei.common.helper.SyncAutoBalanceHelper;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * Extends the plain operation plugin rather than the TMC service plugin, so each deletion side
 * effect is coded here directly.
 */
public class TransDetailDeleteClearOp extends AbstractOperationServicePlugIn {

	private static final Log logger = LogFactory.getLog(TransDetailDeleteClearOp.class);

	@Override
	public void onPreparePropertys(PreparePropertysEventArgs e) {
		super.onPreparePropertys(e);
		// These keys are read later: company, accountbank, currency and bizdate build the tda and
		// auto-balance keys, biztime orders the log rewind, and ismatchereceipt with bankcheckflag
		// select details for receipt cleanup.
		List<String> fieldKeys = e.getFieldKeys();
		fieldKeys.add("ismatchereceipt");
		fieldKeys.add("bankcheckflag");
		fieldKeys.add("bizdate");
		fieldKeys.add("company");
		fieldKeys.add("id");
		fieldKeys.add("accountbank");
		fieldKeys.add("currency");
		fieldKeys.add("biztime");
		fieldKeys.add("accountbank.company");
	}

	@Override
	public void onAddValidators(AddValidatorsEventArgs e) {
		super.onAddValidators(e);
		TransDetailDeleteValidator transDetailDeleteValidator = new TransDetailDeleteValidator();
		e.getValidators().add(transDetailDeleteValidator);
	}

	@Override
	public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
		super.beforeExecuteOperationTransaction(e);
		DynamicObject[] dynamicObjects = e.getDataEntities();
		// dealBalanceLog catches nothing, so any exception it raises leaves this callback, whereas
		// the tda calls in beginOperationTransaction are caught.
		dealBalanceLog(dynamicObjects);
	}

	@Override
	public void beginOperationTransaction(BeginOperationTransactionArgs e) {
		super.beginOperationTransaction(e);
		DynamicObject[] dynamicObjects = e.getDataEntities();
		// Filled inside the try block, so if an exception hits midway the list holds only the keys
		// built before it, and auto balance then runs on that partial list.
		List<String> autoBalanceList = new ArrayList<>(16);
		try {
			List<Map<String,Object>> tdaParams = new ArrayList<>(dynamicObjects.length);
			for(DynamicObject detail: dynamicObjects){
				Map<String,Object> tdaParam = new HashMap<>(4);
				// A null company, accountbank or currency raises a NullPointerException here,
				// which the catch below logs, and the tda calls are then skipped.
				Long orgId = detail.getDynamicObject("company").getLong("id");
				long accountBankId = detail.getDynamicObject("accountbank").getLong("id");
				long currencyId = detail.getDynamicObject("currency").getLong("id");
				// Only the day is kept, so details from different times on the same day share one
				// key.
				String bizDateStr = DateUtils.formatString(detail.getDate("bizdate"), "yyyy-MM-dd");
				tdaParam.put("orgId",orgId);
				tdaParam.put("bizDate",bizDateStr);
				tdaParams.add(tdaParam);
				// Example: company 100, account 200 and currency 1 give 100_200_1_ followed by the
				// yyyy-MM-dd day; duplicate keys from several details are kept as they are.
				autoBalanceList.add(orgId + "_" + accountBankId + "_" + currencyId + "_" + bizDateStr);//添加自动生成余额唯一标识：公司_银行账号_币种_日期
			}
			//调用大额台账账户切片汇总
			DispatchServiceHelper.invokeBizService("tmc", "tda", "transDetailSummaryService", "batchSummary", new Object[]{tdaParams});
			//删除大额台账银行明细切片
			List<String> billNoList = Arrays.stream(dynamicObjects).map(t -> t.getString("billno")).collect(Collectors.toList());
			// Bill numbers of the deleted details go to the tda side for removal of its bank
			// detail slices; this call is reached only if batchSummary did not throw.
			DispatchServiceHelper.invokeBizService("tmc", "tda", "bigAmountSummaryService", "delTransDetailData", new Object[]{billNoList});
		} catch (Exception ex){
			// The exception is logged and not rethrown, so tda failures do not block the balance
			// and receipt steps that follow.
			logger.error("交易明细删除调用tda微服务报错：" + ex);
		}
		logger.info("删除触发：自动生成余额开始");
		// Runs after the try block whether or not it failed, with true and the collected key list
		// as arguments.
		SyncAutoBalanceHelper.checkAndAutoBalance(dynamicObjects, true, autoBalanceList);
		logger.info("删除触发：自动生成余额结束");
		// Receipt cleanup comes last and sits outside the try block, so an exception there
		// propagates out of the operation.
		dealElecReceipt(dynamicObjects);
	}

	/**
	 * Details are sorted by biztime and then grouped by account number and currency number in
	 * first-seen order, so each group starts with its earliest biztime. That time, together with
	 * the log rows sharing the same key, is passed to DataDeleteClearHelper. Example: two details
	 * on one account and currency at 10:00 and 09:00 form one group whose first entry is 09:00. A
	 * null biztime makes the sort throw.
	 */
	private void dealBalanceLog(DynamicObject[] dynamicObjects) throws KDException {

		//交易明细按照账号币种分组
		LinkedHashMap<String, List<DynamicObject>> transDetilsSortedGroupByAccCurrency = Arrays.stream(dynamicObjects)
				.sorted(Comparator.comparing(t -> t.getDate("biztime"))).collect(
						Collectors.groupingBy(e -> e.getString("accountbank.bankaccountnumber") + "#" + e.getDynamicObject("currency").getString("number"),
								LinkedHashMap::new, Collectors.toList()));

		//查询自动生成余额日志表
		List<Long> accountBankIds = Arrays.stream(dynamicObjects).map(t -> t.getDynamicObject("accountbank").getLong("id")).collect(Collectors.toList());

		// Logs are loaded by account id only, and the currency match happens through the grouping
		// key built below.
		QFilter logQfilter = new QFilter("accountbank", "in", accountBankIds);
		DynamicObject[] genBalanceLogArray = BusinessDataServiceHelper.load("bei_genbalance_log", "id,accountbank,currency,lastupdatetime,deletetime", new QFilter[]{logQfilter});

		//自动生成余额日志按照银行账号币种分组
		Map<String, List<DynamicObject>> genBalanceLogGroupByAccCurr = Arrays.stream(genBalanceLogArray).collect(
				Collectors.groupingBy(e -> e.getDynamicObject("accountbank").getString("bankaccountnumber") + "#" + e.getDynamicObject("currency").getString("number")));

		// Groups with no log row for their account and currency are skipped.
		for (Map.Entry<String, List<DynamicObject>> detailEntry : transDetilsSortedGroupByAccCurrency.entrySet()) {
			String filterKey = detailEntry.getKey();
			// get(0) is the earliest because sorting happens before grouping, and groupingBy keeps
			// encounter order within each list.
			Date minDetailBizTime = detailEntry.getValue().get(0).getDate("biztime");

			List<DynamicObject> genBalanceLogs = genBalanceLogGroupByAccCurr.get(filterKey);
			if (genBalanceLogs != null && genBalanceLogs.size() > 0) {
				DataDeleteClearHelper.updateGenBalanceLog(genBalanceLogs, minDetailBizTime, "TransDetailFlag");
			}
		}

	}

	/**
	 * Only details with ismatchereceipt set and a non-empty bankcheckflag count as linked to
	 * receipts. Each receipt that matches their ids loses the match entries pointing at them, and
	 * a receipt left with no entries gets ismatch set to 0.
	 */
	private void dealElecReceipt(DynamicObject[] dynamicObjects) {
		List<Long> pkIds = Arrays.stream(dynamicObjects).filter(o -> o.getBoolean("ismatchereceipt") && StringUtils.isNotEmpty(o.getString("bankcheckflag")))
				.map(r -> (Long) r.getPkValue()).collect(Collectors.toList());
		if (EmptyUtil.isNoEmpty(pkIds)) {
			QFilter tQfilter = new QFilter("matchdetailentry.e_transdetailid", "in", pkIds);
			DynamicObject[] electReceiptDOs = BusinessDataServiceHelper.load("bei_elecreceipt", "id,ismatch,matchdetailentry,matchdetailentry.id,matchdetailentry.e_transdetailid", new QFilter[]{tQfilter});

			List<DynamicObject> updateElecs = new ArrayList<>(pkIds.size());
			for (DynamicObject t : electReceiptDOs) {
				DynamicObjectCollection matchdetailentry = t.getDynamicObjectCollection("matchdetailentry");
				// removeIf edits the loaded collection in place, so saving electReceiptDOs writes
				// the removals.
				matchdetailentry.removeIf(o -> pkIds.contains((Long) o.get("e_transdetailid")));
				// A receipt that still matches other details keeps its ismatch value.
				if (matchdetailentry.size() == 0) {
					updateElecs.add(t);
				}
			}

			// ismatch is set before either save, and updateElecs holds objects taken from
			// electReceiptDOs, so both saves write the cleared flag.
			updateElecs.forEach(p -> p.set("ismatch", 0));
			SaveServiceHelper.save(electReceiptDOs);
			SaveServiceHelper.save(updateElecs.toArray(new DynamicObject[0]));

            logger.info("updateElecs的大小是：{}，updateElecs为：{}，electReceiptDOs的大小是：{}，electReceiptDOs为：{}", updateElecs.size(), updateElecs.toString(), electReceiptDOs.length, electReceiptDOs.toString());
		}
	}
}
