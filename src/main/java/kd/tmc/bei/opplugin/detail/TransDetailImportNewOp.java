/*
 * Validates and completes the rows of an offline bank transaction-detail import before they are
 * saved, then post-processes the saved records. For each batch, beforeSave queries the lookup data
 * once: enabled organizations, bank accounts, account-use rights, the user's permitted
 * organizations and the detail ids already stored. It then checks every row in turn; the first
 * failing check throws, and the row is logged and removed from the batch. save appends each
 * batch's save results to instance state. When the source queue is empty, it starts a background
 * task that writes matched receipt/payment rule names onto the saved records and calls the tda
 * summary services.
 */
package kd.tmc.bei.opplugin.detail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DataEntityBase;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.ObjectConverter;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.api.ApiResult;
import kd.bos.entity.plugin.ImportLogger;
import kd.bos.exception.KDBizException;
import kd.bos.form.plugin.impt.BatchImportPlugin;
import kd.bos.form.plugin.impt.ImportBillData;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.DBServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.org.model.OrgViewTypeEnum;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.bos.util.ExceptionUtils;
import kd.sdk.tmc.bei.util.MatchResultBean;
import kd.sdk.tmc.bei.util.RecPayRuleMatchUtil;
import kd.tmc.bei.business.helper.AccountBankHelper;
import kd.tmc.bei.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.common.util.EmptyUtil;

import org.apache.commons.lang3.tuple.Pair;

/**
 * 银行交易明细离线导入插件
 * 新版
 */
public class TransDetailImportNewOp extends BatchImportPlugin {
    private static final Log LOGGER = LogFactory.getLog(TransDetailImportNewOp.class);
    /**
     * Running counter mixed into generated sort numbers so rows stamped in the same millisecond
     * still differ; only its remainder modulo 100000 is used, and it is kept on the instance
     * rather than reset per row.
     */
    private long count = 0L;
    protected static final String OVERRIDE_NEW = "overridenew";
    // 插件编码
    private static final String SYSTEM_TYPE = "tmc-bei-opplugin";
    /**
     * Save results gathered over every save call of the import; the background post-processing
     * task reads it and then replaces it with a new empty list.
     */
    private List<Map<String,Object>> afterDealData = new ArrayList<>(16);
    /**
     * Matches tab characters, which resolve strips out of the trade time text.
     */
    private static final Pattern pattern = Pattern.compile("\t");


    public String getDefaultImportType() {
        return OVERRIDE_NEW;
    }

    /**
     * Declares detailid as the key field; beforeImportOp likewise treats a detailid already
     * present in bei_betransdetail_imp as an existing record rather than a new one.
     */
    public String getDefaultKeyFields() {
        return "detailid";
    }

    /**
     * Runs the framework's own pre-save step first, then the row checks; the callback turns each
     * rejection into a failed log entry at the row's start index.
     */
    @Override
    protected void beforeSave(List<ImportBillData> rowdatas, ImportLogger logger) {
        super.beforeSave(rowdatas, logger);
        LOGGER.info(String.format("当前导入批次数据共 %s 条。", rowdatas.size()));
        customBeforeSave(rowdatas, ctx.getFormShowParameterAppId(),(index,msg) -> logger.log(index,msg).fail());
    }

    /**
     * Always true, so the import is handled in batches.
     */
    protected boolean isForceBatch() {
        return true;
    }



    /**
     * Checks and fills every row of the batch in place. Lookup data is collected once up front, so
     * the per-row work in beforeImportOp only reads maps. Rows whose check throws are removed
     * through the iterator, so on return rowdatas holds only rows that passed. When msgLog is
     * null, rejected rows are dropped without a message.
     */
    private void customBeforeSave(List<ImportBillData> rowdatas, String appId, BiConsumer<Integer, String> msgLog) {
        // 取出银行账号属性值集合
        Set<String> bankPropSet = new HashSet<>(rowdatas.size());
        // Company number to the account numbers imported with it, used to ask which organizations
        // may use which accounts.
        Map<String, List<String>> orgNumberAndBankAccountNumbersMap = new HashMap<>(rowdatas.size());
        for (ImportBillData rowdata : rowdatas) {
            JSONObject data = rowdata.getData();
            Map<String, Object> accountbankMap = (Map<String, Object>) data.get("accountbank");
            if (accountbankMap == null) {
                continue;
            }
            String acctBankPropVal = (String) accountbankMap.get("bankaccountnumber");
            bankPropSet.add(acctBankPropVal);

            Map<String, Object> detailCompany = (Map<String, Object>) data.get("company");
            // A missing company only skips the pairing; the row's account number has already gone
            // into bankPropSet for the account query.
            if (detailCompany == null) {
                continue;
            }

            String companyNumber = (String) detailCompany.get("number");
            // 收集组织对应银行账号
            if (!(EmptyUtil.isNoEmpty(companyNumber) && EmptyUtil.isNoEmpty(acctBankPropVal)
            )){
                continue;
            }
            List<String> accountNumberList = orgNumberAndBankAccountNumbersMap.containsKey(companyNumber) ?
                    orgNumberAndBankAccountNumbersMap.get(companyNumber) : new ArrayList<>(10);
            accountNumberList.add(acctBankPropVal);
            orgNumberAndBankAccountNumbersMap.put(companyNumber, accountNumberList);
        }

        // 查询组织数据
        QFilter enableFilter = new QFilter("enable", "=", Boolean.TRUE);
        // Only enabled organizations whose numbers appear in the import are loaded.
        QFilter numFilter = new QFilter("number", "in", orgNumberAndBankAccountNumbersMap.keySet());
        Map<Object, DynamicObject> orgList = TmcDataServiceHelper.loadFromCache("bos_org", "id,number",
                new QFilter[]{enableFilter,numFilter});
        // Keyed by organization number; if two loaded organizations share a number, the first one
        // kept wins.
        Map<String, DynamicObject> numberAndOrgMap = orgList.values().stream()
                .collect(Collectors.toMap(o1 -> o1.getString("number"), Function.identity(), (a, b) -> a));
        // 查询银行账号数据
        QFilter acctBankFilter = new QFilter("bankaccountnumber", "in", bankPropSet);
        DynamicObjectCollection bankAcctArr = QueryServiceHelper.query("bd_accountbanks",
                "id,createorg.number,createorg.name,createorg.id,bank.id,bankaccountnumber",
                new QFilter[]{acctBankFilter});
        // Accounts grouped by account number; when several share a number, later code uses only
        // the first of the list.
        Map<String, List<DynamicObject>> acctBanks = bankAcctArr.stream()
                .filter(Objects::nonNull)
                .collect(Collectors.groupingBy(bankAct -> bankAct.getString("bankaccountnumber")));

        // 组装组织对应银行账号
        Map<Long, Set<Long>> orgIdAndAccountIdsMap = getOrgIdAndAccountIdsMap(numberAndOrgMap, acctBanks,
                orgNumberAndBankAccountNumbersMap);
        // 判断组织是否可以使用账号
        Map<Long, Map<Long, Boolean>> canUseAccountMap = AccountBankHelper.batchCanUseAccountMap(orgIdAndAccountIdsMap);

        // Organizations where the current user holds the fixed permission item on
        // bei_betransdetail_imp in the funds view; the per-row permission check reads this result.
        HasPermOrgResult allPermOrgs = PermissionServiceHelper.getAllPermOrgs(RequestContext.get().getCurrUserId(),
                OrgViewTypeEnum.IS_BANKROLL.getViewType(), appId, "bei_betransdetail_imp", "4730fc9f000003ae");
        if (allPermOrgs.hasAllOrgPerm()) {
            LOGGER.info("有权限的组织: 全功能用户");
        }else{
            LOGGER.info("有权限的组织:"+allPermOrgs.getHasPermOrgs());
        }

        // 获取导入数据的银行主键
        List<String> uniqueSeqList = rowdatas.stream().map(ImportBillData::getData)
                .map(b->b.getString("uniqueseq"))
                .filter(c->null != c && !c.trim().isEmpty())
                .collect(Collectors.toList());
        // 检查银行主键是否有重复数据
        List<String> duplicateUniqueSeqList  = getDuplicateElements(uniqueSeqList);

        // 获取用于判断的银行流水号
        List<String> detailIdList = rowdatas.stream().map(ImportBillData::getData)
                .map(b->b.getString("detailid"))
                .filter(c->null != c && !c.trim().isEmpty())
                .collect(Collectors.toList());
        // 按账号和币种分组
        Map<String, List<ImportBillData>> groupMap = rowdatas.stream()
                .collect(Collectors.groupingBy(v -> (
                        (v.getData().get("accountbank") == null ?
                                "accountbank" :
                                ((Map)v.getData().get("accountbank")).get("bankaccountnumber"))
                                + "---" +
                        (v.getData().get("currency") == null ?
                                "currency" :
                                (String)((Map)v.getData().get("currency")).get("number"))
                        )
                ));
        // Per account-and-currency group, the pair holds whether no row of the group has a sort
        // number (left) and whether only some rows do (right). Example: a group of three rows
        // where two carry sortno gives (false, true), so every row of it is rejected. A group
        // where none do gives (true, false), and its existing records get fresh sort numbers.
        Map<String,Pair> needReSortMap = new HashMap<>(16);
        for (Map.Entry<String, List<ImportBillData>> entry : groupMap.entrySet()) {
            List<ImportBillData> dataList = entry.getValue();
            // Group keys have the form accountnumber---currencynumber, with the literal words
            // accountbank or currency in place of an absent map; the row loop below builds its key
            // the same way to find the pair.
            List<String> sortNoList = dataList.stream().map(ImportBillData::getData)
                    .map(b->b.getString("sortno"))
                    .filter(c->null != c && !c.trim().isEmpty())
                    .collect(Collectors.toList());
            boolean needReSort = sortNoList.size() < 1;
            boolean checkFlag = sortNoList.size() > 0 && sortNoList.size() < dataList.size();
            Pair pair = Pair.of(needReSort,checkFlag);
            needReSortMap.put(entry.getKey(),pair);
        }

        // 查询银行流水对应明细ID信息
        List<String> duplicateDetailIdList = getDuplicateElements(detailIdList);
        // Detail ids of this import that are already stored; a row whose detailid is found here is
        // handled as an update of an existing record.
        DynamicObjectCollection prefDatas = QueryServiceHelper.query("bei_betransdetail_imp", "id,detailid", new QFilter[] { new QFilter("detailid", "in", detailIdList) });
        List<String> dbExistsList = prefDatas.stream().map((s) -> {
            return s.getString("detailid");
        }).collect(Collectors.toList());
        // Each row stops at its first failed check, because addErrMessage throws. Only
        // KDBizException and ParseException are caught here. A row that ends with a message is
        // logged when msgLog is set and then removed.
        for (Iterator<ImportBillData> it = rowdatas.iterator(); it.hasNext(); ) {
            String message = null;
            ImportBillData rowdata = it.next();
            JSONObject data = rowdata.getData();
            try {
                // 判断银行主键是否是本次导入内重复数据
                if( duplicateUniqueSeqList != null  && duplicateUniqueSeqList.size() > 0 &&
                        duplicateUniqueSeqList.contains(data.getString("uniqueseq"))){
                    // Every row carrying a duplicated uniqueseq fails, not just the later copy:
                    // for uniqueseq values a, b, a both rows with a are rejected.
                    String errMsg = String.format(ResManager.loadKDString("已存在相同银行主键：%s的记录，本条数据导入失败。",
                            "TransDetailImportNewOp_17", SYSTEM_TYPE, new Object[0]),data.getString("uniqueseq"));
                    addErrMessage(errMsg);
                }
                // 判断流水号是否是本次导入内重复数据
                if( duplicateDetailIdList != null  && duplicateDetailIdList.size() > 0 &&
                        duplicateDetailIdList.contains(data.getString("detailid"))){
                    // Same rule for detailid: each row whose detailid occurs more than once in
                    // this import is rejected.
                    String errMsg = String.format(ResManager.loadKDString("已存在流水号：%s的记录，本条数据导入失败。",
                            "TransDetailImportNewOp_18", SYSTEM_TYPE, new Object[0]),
                            data.getString("detailid"));
                    addErrMessage(errMsg);
                }
                // 获取账户编码
                Map<String, Object> accountbankMap = (Map<String, Object>) data.get("accountbank");
                // Falls back to the same literal words used when grouping, so the key below finds
                // the group's pair.
                String acctBankPropVal = accountbankMap == null ?
                        "accountbank" :
                        (String) accountbankMap.get("bankaccountnumber");
                // 获取币种信息
                Map<String, Object> currencyMap = (Map<String, Object>) data.get("currency");
                String currencyPropVal = currencyMap == null ?
                        "currency" :
                        (String) currencyMap.get("number");
                // 用于获取重排序信息的key
                String key = acctBankPropVal + "---" + currencyPropVal;
                // 判断是否需要重排序
                Pair pair = needReSortMap.get(key);
                // 本次导入只有部分填写了排序号时报错
                if( null != pair  && (boolean) pair.getRight()){
                    String errMsg = String.format(ResManager.loadKDString("账户“%1$s”（%2$s）本次导入数据中只有部分填写了排序号，请全部填写排序号后再导入；也可以全部清空，系统将自动根据数据导入时间进行排序。",
                            "TransDetailImportNewOp_21", SYSTEM_TYPE, new Object[0]), acctBankPropVal,
                            currencyPropVal);
                    addErrMessage(errMsg);
                }
                // 本次导入全是空的需要重排序
                boolean needReSort = null == pair || (boolean) pair.getLeft();
                // 逐行导入前检查
                beforeImportOp(data,acctBanks,allPermOrgs,dbExistsList,
                        canUseAccountMap,numberAndOrgMap,needReSort);
            } catch (KDBizException bizException) {
                message = bizException.getMessage();
                LOGGER.error("导入操作解析异常 - 业务异常 >>>> " + message);
            } catch (ParseException parseException) {
                message = parseException.getMessage();
                LOGGER.error("导入操作解析异常 - 解析异常 >>>> " + message);
            } finally {
                if (StringUtils.isNotEmpty(message)) {
                    if (null != msgLog) {
                        msgLog.accept(rowdata.getStartIndex(), message);
                    }
                    // Removing through the iterator is what drops the failing row from the batch
                    // the framework goes on to save.
                    it.remove();
                }
            }
        }
    }

    /**
     * Entry point for callers holding plain JSON rows. Each row is wrapped in an ImportBillData
     * with zero indexes and checked without a logger. The data of the surviving rows is returned,
     * already modified in place.
     */
    public List<JSONObject> customBeforeSave(List<JSONObject> dataList, String appId) {
        List<ImportBillData> importBillData = dataList.stream().map(t -> new ImportBillData(t, 0, 0)).collect(Collectors.toList());
        customBeforeSave(importBillData, appId, null);
        return importBillData.stream().map(ImportBillData::getData).collect(Collectors.toList());
    }

    @Override
    protected ApiResult save(List<ImportBillData> rowdatas, ImportLogger logger) {
        // The result data is read below as a list of maps; afterImportOp later uses each map's
        // success and id entries.
        ApiResult apiResult = super.save(rowdatas, logger);
        // 获取请求数据信息
        List<Map<String, Object>> datas = (ArrayList<Map<String, Object>>)apiResult.getData();
        // 组装需要处理的数据信息
        afterDealData.addAll(datas);
        // ctx为导入模板对应的导入上下文
        LinkedBlockingQueue<ImportBillData> dataQueue = ctx.getDataQueue(logger.getSrcFile());
        // dataQueue导入数据
        if (dataQueue.size() == 0) {// 导入的最后一批数据
            // 进行导入后操作
            ThreadPools.executeOnceIncludeRequestContext("afterImportOp", () -> {
                // Runs once, on another thread that carries the request context, after the batch
                // whose save left the source queue empty; save returns without waiting for it.
                afterImportOp(afterDealData);
            });
        }
        return apiResult;
    }


    /**
     * Validates one row and fills derived fields; every failure throws through addErrMessage, so
     * the order of the checks decides which message a row gets.
     */
    private void beforeImportOp(JSONObject data, Map<String, List<DynamicObject>> acctBanks, HasPermOrgResult permOrgResult,
                                List<String> dbExistsList, Map<Long, Map<Long, Boolean>> canUseAccountMap, Map<String, DynamicObject> numberAndOrgMap, boolean needReSort) throws ParseException {
        String bizDateStr = data.getString("bizdate");
        String bizTimeStr = data.getString("biztime");
        // Only when both trade date and trade time are given are they normalised and compared; for
        // new records, setDefaultData fills in the missing one when only one is given.
        if(EmptyUtil.isNoEmpty(bizDateStr) && EmptyUtil.isNoEmpty(bizTimeStr)){
            boolean isEqual = true;
            String formatBizDate = null;
            String formatBizTime = null;
            // A conversion failure throws from the catch block, so isEqual is never read after a
            // failed parse.
            try{
                Date bizDate = (Date)new ObjectConverter.DateConverter().convert(bizDateStr);
                formatBizDate = DateUtils.formatString(bizDate,"yyyy-MM-dd");
                data.put("bizdate", formatBizDate);
                bizTimeStr = resolve(bizTimeStr);
                Date bizTime = (Date)new ObjectConverter.DateConverter().convert(bizTimeStr);
                formatBizTime = DateUtils.formatString(bizTime,"yyyy-MM-dd");
                data.put("biztime", DateUtils.formatString(bizTime,"yyyy-MM-dd HH:mm:ss"));
                // The date is stored as yyyy-MM-dd and the time as yyyy-MM-dd HH:mm:ss; a time
                // falling on another day than the date rejects the row.
                isEqual = formatBizDate.equals(formatBizTime);
            }catch (Exception e){
                addErrMessage(ResManager.loadKDString("交易日期或交易时间格式不正确请检查。",
                        "TransDetailImportNewOp_19", SYSTEM_TYPE, new Object[0]));
            }
            if(!isEqual){
                addErrMessage(String.format(ResManager.loadKDString(
                        "交易日期【%1$s】与交易时间【%2$s】的日期不一致，无法导入。",
                        "TransDetailImportNewOp_13", SYSTEM_TYPE, new Object[0]),formatBizDate,
                        formatBizTime));
            }
        }
        Map<String, Object> accountbankMap = (Map<String, Object>)data.get("accountbank");
        // An empty account map throws here, so the reads below always have a map.
        if (EmptyUtil.isEmpty(accountbankMap)) {
            addErrMessage(ResManager.loadKDString("银行账户不能为空。", "TransDetailImportNewOp_22", SYSTEM_TYPE, new Object[0]));
        }
        // importprop names which key of the map holds the imported value; that value is then
        // looked up in acctBanks, which is keyed by account number.
        String propertyAccountBank = (String)accountbankMap.get("importprop");
        Object bankVal = accountbankMap.get(propertyAccountBank);
        List<DynamicObject> banks = acctBanks.get(String.valueOf(bankVal));
        if (banks != null && banks.size() > 0) {
            DynamicObject bankAcct = banks.get(0);
            // Organization that created the account; permission on it alone is enough to pass the
            // permission check.
            Long companyPkVal = bankAcct.getLong("createorg.id");
            // 判断账号是否有数据权限
            String useAuthOrgNumber = null;
            // 获取传入组织信息
            Map<String, Object> detailCompany = (Map<String, Object>)data.get("company");
            if (detailCompany != null  && detailCompany.size() > 0) {
                // 获取编码（默认）
                String companyNumber = (String)detailCompany.get("number");
                DynamicObject org = numberAndOrgMap.get(companyNumber);
                if (EmptyUtil.isNoEmpty(org)) {
                    // 获取组织是否有权限使用此账号
                    Map<Long, Boolean> accountCheckResultMap = canUseAccountMap.get(org.getLong("id"));
                    // True only when batchCanUseAccountMap has an entry for this company and
                    // reports this account as usable.
                    boolean orgCanUseAccount = EmptyUtil.isNoEmpty(accountCheckResultMap) && accountCheckResultMap.get(bankAcct.getLong("id"));
                    // 校验权限
                    if (!permOrgResult.hasAllOrgPerm() &&
                            !permOrgResult.getHasPermOrgs().contains(companyPkVal) &&
                            (!orgCanUseAccount || !permOrgResult.getHasPermOrgs().contains(org.getLong("id")))) {
                        addErrMessage(ResManager.loadKDString("您没有%s组织的离线明细导入权限。",
                                "TransDetailImportNewOp_11", SYSTEM_TYPE, new Object[]{bankAcct.getString("createorg.name")}));
                    }
                    // 判断是否一致
                    if(!StringUtils.equals(companyNumber,bankAcct.getString("createorg.number")) && !orgCanUseAccount){
                        addErrMessage(ResManager.loadKDString(
                                "资金组织编码与该银行账户系统内的资金组织编码不同，本条数据导入失败。",
                                "TransDetailImportNewOp_20", SYSTEM_TYPE, new Object[0]));
                    }
                    // The imported company is kept only when it is an enabled organization;
                    // otherwise the account's creating organization is written in below.
                    useAuthOrgNumber = org.getString("number");
                } else if (!permOrgResult.hasAllOrgPerm() && !permOrgResult.getHasPermOrgs().contains(companyPkVal)) {
                    addErrMessage(ResManager.loadKDString("您没有%s组织的离线明细导入权限。",
                            "TransDetailImportNewOp_11", SYSTEM_TYPE,
                            new Object[]{bankAcct.getString("createorg.name")}));
                }
            } else if (!permOrgResult.hasAllOrgPerm() && !permOrgResult.getHasPermOrgs().contains(companyPkVal)) {
                addErrMessage(ResManager.loadKDString("您没有%s组织的离线明细导入权限。",
                        "TransDetailImportNewOp_11", SYSTEM_TYPE,
                        new Object[]{bankAcct.getString("createorg.name")}));
            }
            // 设置创建组织编码
            Map<String, Object> companyMap = new HashMap<>(4);
            companyMap.put("importprop", "number");
            // 如果组织编码不为空，那么使用该编码，如果为空则使用银行账户的创建组织编码
            companyMap.put("number",
                    EmptyUtil.isNoEmpty(useAuthOrgNumber) ? useAuthOrgNumber : bankAcct.getString("createorg.number"));
            data.put("company", companyMap);
            // 设置银行
            Map<String, Object> bankMap = new HashMap<>(4);
            bankMap.put("importprop", "id");
            bankMap.put("id", bankAcct.getLong("bank.id"));
            data.put("bank", bankMap);
        } else {
            // No account matches the value: the row fails, naming the import property and the
            // value given.
            addErrMessage(String.format(ResManager.loadKDString("系统不存在“%1$s”为“%2$s”的银行账户。",
                    "TransDetailImportNewOp_0", SYSTEM_TYPE, new Object[0]),
                    propertyAccountBank, accountbankMap.get(propertyAccountBank) + ""));
        }
        String detailId = data.getString("detailid");
        // A row without detailid, or with one not yet stored, is new and gets all defaults; an
        // existing one keeps its fields and only receives a new sort number when its group carries
        // none.
        if (EmptyUtil.isEmpty(detailId) || !dbExistsList.contains(detailId)) {
            this.setDefaultData(data);
        }else{
            // 如果需要重排序
            if(needReSort){
                // The current time in milliseconds times 100000, plus the counter's remainder: at
                // time 5000 with counter 7 this gives 500000007.
                data.put("sortno", DateUtils.getCurrentTime().getTime() * 100000L + (this.count++ % 100000L));
            }
        }
    }

    /**
     * Completes a new row. setData only writes a key whose value is empty, so imported values win
     * over these defaults; datasource and the computed sortno use put and always overwrite.
     */
    private void setDefaultData(JSONObject data) {
        // 校验日期字段
        try{
            // 交易日期不为空且交易时间为空时 根据交易日期设置交易时间
            if(EmptyUtil.isNoEmpty(data.get("bizdate")) && EmptyUtil.isEmpty(data.get("biztime"))){
                Object date = data.get("bizdate");
                Date convert = (Date)new ObjectConverter.DateConverter().convert(date);
                data.put("biztime", DateUtils.formatString(convert,"yyyy-MM-dd HH:mm:ss"));
            } else if(EmptyUtil.isEmpty(data.get("bizdate")) &&
                    EmptyUtil.isNoEmpty(data.get("biztime"))){ // 交易日期为空且交易时间不为空时 根据交易时间设置交易日期
                Object date = data.get("biztime");
                Date convert = (Date)new ObjectConverter.DateConverter().convert(date);
                data.put("bizdate", DateUtils.formatString(convert,"yyyy-MM-dd"));
            }
        }catch (Exception e){
            addErrMessage(ResManager.loadKDString("交易日期或交易时间格式不正确请检查。",
                    "TransDetailImportNewOp_17", "tmc-bei-business", new Object[0]));
        }
        // 设置默认明细ID
        Object detailId = data.get("detailid");
        // A blank detailid (null, empty or a single space) gets a generated id from the table of
        // bei_transdetail_cas, used for both id and detailid when those are empty.
        if (detailId == null || detailId.toString().length() == 0 || " ".equals(detailId.toString())) {
            String tableName = EntityMetadataCache.getDataEntityType("bei_transdetail_cas").getAlias();
            long id = DB.genLongId(tableName);
            setData(data, "id", id + "");
            setData(data, "detailid", id + "");
        }

        // 设置唯一序列号
        Object uniqueSeq = data.get("uniqueseq");
        // uniqueseq falls back to the row id, generating a global id first if the row has none.
        if (uniqueSeq == null || uniqueSeq.toString().length() == 0 || " ".equals(uniqueSeq.toString())) {
            // 校验id是否为空，如果id为空，调用数据库生成id
            if(EmptyUtil.isEmpty(data.get("id"))){
                long id = DBServiceHelper.genGlobalLongId();
                setData(data, "id", id + "");
                setData(data, "uniqueseq", id + "");
            }else{
                String id = data.getString("id");
                setData(data, "uniqueseq", id);
            }
        }
        // 如果没有状态，默认为暂存
        setData(data, "billstatus", BillStatusEnum.SAVE.getValue());
        // 是否已匹配电子回单
        setData(data, "ismatchereceipt", Boolean.FALSE);
        setData(data, "isdataimport", Boolean.TRUE);
        // 下传标记
        setData(data, "isdowntobankstate", Boolean.FALSE);
        // 是否无回单
        setData(data, "isnoreceipt", Boolean.FALSE);
        // 是否已生成金蝶收款单
        setData(data, "iskdretflag", Boolean.FALSE);
        // 是否已退票
        setData(data, "isrefund", Boolean.FALSE);
        setData(data, "isreced", Boolean.FALSE);
        // 来源于调剂(调剂付)
        setData(data, "istransup", Boolean.FALSE);
        // 来源于调剂(调剂收)
        setData(data, "istransdown", Boolean.FALSE);
        // 是否代扣
        setData(data, "isbankwithholding", Boolean.FALSE);
        // 数据来源
        data.put("datasource", "import");
        // 设置排序号
        data.put("sortno",
                EmptyUtil.isEmpty(data.get("sortno"))
                        ? DateUtils.getCurrentTime().getTime() * 100000L + (this.count++) % 100000L
                        : data.get("sortno"));
        // 设置创建人
        Map<String, Object> creatorMap = (Map<String, Object>) data.get("creator");
        // The creator defaults to the current user, referenced by id.
        if (EmptyUtil.isEmpty(creatorMap)) {
            creatorMap = new HashMap<>(4);
            creatorMap.put("importprop", "id");
            creatorMap.put("id", RequestContext.get().getCurrUserId());
            data.put("creator", creatorMap);
        }
    }

    /**
     * 导入后处理数据，进行自动匹配接收规则。
     */
    private void afterImportOp(List<Map<String, Object>> datas) {
        if (datas == null) {
            return;
        }
        // Ids of successfully saved rows only; entries whose success flag is false are skipped.
        List<Long> pkIds = (List) datas.stream().filter((elem)-> (boolean)elem.get("success")).map((elem) -> elem.get("id")).collect(Collectors.toList());
        doAfterSaveImport(pkIds);
        // Replaced so a later import through the same instance starts with an empty list.
        afterDealData = new ArrayList<>(16);
    }

    public void doAfterSaveImport(List<Long> pkIds) {
        // Records are loaded from bei_transdetail_cas by the saved ids. The rule match and save
        // are guarded, so a failure there is logged and the tda calls still run.
        DynamicObject[] transDetails = TmcDataServiceHelper.load(pkIds.toArray(),
                EntityMetadataCache.getDataEntityType("bei_transdetail_cas"));
        try {
            // 匹配收付款规则
            List<MatchResultBean> matchResultBeanList = RecPayRuleMatchUtil.match(Arrays.stream(transDetails).map(DataEntityBase::getPkValue).toArray());
            // Results without a new rule name are dropped; if one id appears twice, the later name
            // wins, and details with no entry get rulename set to null.
            Map<Object, String> matchResultMap = matchResultBeanList.stream().filter(bean -> bean.getNewRuleName() != null)
                    .collect(Collectors.toMap(MatchResultBean::getId, MatchResultBean::getNewRuleName, (k, v) -> v));
            // 将匹配到的规则名称赋值到交易明细
            for (DynamicObject detail : transDetails) {
                detail.set("rulename", matchResultMap.get(detail.getPkValue()));
            }
            SaveServiceHelper.save(transDetails);
        } catch (Exception e) {
            LOGGER.error(String.format("设置入账规则微服务调用失败，异常信息：%s", ExceptionUtils.getExceptionStackTraceMessage(e)));
        }
        // 调用tda月度汇总统计大额交易台账微服务
        invokeTdaMService(transDetails);
    }

    /**
     * 调用tda月度汇总统计大额交易台账微服务
     */
    private void invokeTdaMService(DynamicObject[] transDetails) {
        // Both service calls share one try, so if the summary call throws, the large-amount call
        // is skipped and only a log entry remains.
        try {
            //一个组织，一个日期
            List<Map<String, Object>> tdaParams = new ArrayList<>(transDetails.length);
            for (DynamicObject detail : transDetails) {
                Map<String, Object> tdaParam = new HashMap<>(4);
                // One parameter map per detail, holding its company id and its business date
                // formatted as yyyy-MM-dd.
                tdaParam.put("orgId", detail.getDynamicObject("company").getLong("id"));
                tdaParam.put("bizDate", DateUtils.formatString(detail.getDate("bizdate"), "yyyy-MM-dd"));
                tdaParams.add(tdaParam);
            }
            LOGGER.info("交易明细离线导入时调用tda微服务接口参数，tdaParams " + JSONArray.toJSONString(tdaParams));
            DispatchServiceHelper.invokeBizService("tmc", "tda", "transDetailSummaryService",
                    "batchSummary", new Object[]{tdaParams});
            //判断是否大额交易
            List<String> billnoList = Arrays.stream(transDetails).map(t -> t.getString("billno")).collect(Collectors.toList());
            LOGGER.info("交易明细离线导入时调用tda微服务接口参数，billnoList " + JSONArray.toJSONString(billnoList));
            // The bill numbers of all loaded details are passed on for large-amount evaluation.
            DispatchServiceHelper.invokeBizService("tmc", "tda", "bigAmountSummaryService",
                    "batchBigAmount", new Object[]{billnoList});
        } catch (Exception e) {
            LOGGER.error("交易明细离线导入时调用tda微服务失败，异常信息：", e);
        }
    }

    /**
     * Writes the value only when the key is missing or empty, so an existing value is never
     * replaced.
     */
    private void setData(Map<String, Object> data, String key, Object value) {
        if (EmptyUtil.isEmpty(data.get(key))) {
            data.put(key, value);
        }
    }

    /**
     * Never returns normally: each error becomes a KDBizException, which customBeforeSave catches
     * to reject the row.
     */
    protected void addErrMessage(String message) {
        throw new KDBizException(message);
    }

    /**
     * 去除交易时间中的制表符及首尾空白
     */
    private String resolve(String bizTimeStr) {
        // Example: a tab before 12:30:00 followed by a space yields 12:30:00.
        Matcher matcher = pattern.matcher(bizTimeStr);
        return matcher.replaceAll("").trim();
    }

    /**
     * 返回重复元素集合
     *
     * @return java.util.List<E>
     */
    private <E> List<E> getDuplicateElements(List<E> list) {
        // Order of the result follows the counting map, not the input list; an element seen once
        // is left out.
        return list.stream() // list 对应的 Stream
                .collect(Collectors.toMap(e -> e, e -> 1, Integer::sum)) // 获得元素出现频率的 Map，键为元素，值为元素出现的次数
                .entrySet().stream() // 所有 entry 对应的 Stream
                .filter(entry -> entry.getValue() > 1) // 过滤出元素出现次数大于 1 的 entry
                .map(Map.Entry::getKey) // 获得 entry 的键（重复元素）对应的 Stream
                .collect(Collectors.toList()); // 转化为 List
    }
    /**
     * Builds organization id to the ids of the accounts paired with it in the import.
     * Organizations not found among enabled ones are skipped. Each account number maps to the id
     * of the first account with that number, and numbers with no account are ignored, so an
     * organization can end up with an empty set.
     */
    private Map<Long, Set<Long>> getOrgIdAndAccountIdsMap(Map<String, DynamicObject> numberAndOrgMap, Map<String, List<DynamicObject>> acctBanks, Map<String, List<String>> orgNumberAndBankAccountNumbersMap) {
        Map<Long, Set<Long>> orgIdAndAccountIdsMap = new HashMap<>(16);
        Iterator<Map.Entry<String, List<String>>> entryIterator = orgNumberAndBankAccountNumbersMap.entrySet().iterator();

        while(entryIterator.hasNext()) {
            Map.Entry<String, List<String>> entry = entryIterator.next();
            DynamicObject org = numberAndOrgMap.get(entry.getKey());
            if (!EmptyUtil.isEmpty(org)) {
                List<String> accountNumberList = entry.getValue();
                if (!EmptyUtil.isEmpty(accountNumberList)) {
                    Set<Long> accountIdSet = new HashSet<>(16);
                    accountNumberList.forEach((accountNumber) -> {
                        List<DynamicObject> accountList = acctBanks.get(accountNumber);
                        if (EmptyUtil.isNoEmpty(accountList)) {
                            DynamicObject account = accountList.get(0);
                            accountIdSet.add(account.getLong("id"));
                        }

                    });
                    orgIdAndAccountIdsMap.put(org.getLong("id"), accountIdSet);
                }
            }
        }

        return orgIdAndAccountIdsMap;
    }
}
