/*
 * Wraps one vehicle result under data on top of BaseVO: a name, a parts count and a CarInfo bean
 * holding a long set of vehicle attributes. CarInfo stores almost everything as String, including
 * years, power figures and counts, so callers must parse before any numeric use. Only modelId and
 * makeId are int. Every accessor reads or writes one field, and nothing validates or links the
 * values.
 */
package net.velrotia.xmall.vo;

public class SearchVinResultDetailVO extends BaseVO{

    /**
     * Null until setData runs, so a call such as getData().getCarInfo() needs a guard.
     */
    private SearchVinResultDetailData data;

    public SearchVinResultDetailData getData() {
        return data;
    }

    /**
     * Replaces the whole payload; nothing is merged with a previous value.
     */
    public void setData(SearchVinResultDetailData data) {
        this.data = data;
    }

    /**
     * Holder for the result payload. Its fields are set independently, and any of them may be
     * null.
     */
    public static class SearchVinResultDetailData {

        /**
         * Plain text with no checks; it sits beside carInfo rather than inside it.
         */
        private String name;
        /**
         * A single CarInfo rather than a list, so one result carries one vehicle record.
         */
        private CarInfo carInfo;
        /**
         * This is a boxed Integer, so null differs from 0, and unboxing it without a check throws
         * NullPointerException.
         */
        private Integer prodCount;//配件数目

        /**
         * May return null, so check for null before any arithmetic.
         */
        public Integer getProdCount() {
            return prodCount;
        }

        public void setProdCount(Integer prodCount) {
            this.prodCount = prodCount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public CarInfo getCarInfo() {
            return carInfo;
        }

        /**
         * Stores the reference itself, so later changes to the passed CarInfo show through this
         * holder.
         */
        public void setCarInfo(CarInfo carInfo) {
            this.carInfo = carInfo;
        }
    }

    // 定义车型实体类
    public static class CarInfo {

        /**
         * The id is kept as text, while modelId and makeId below are int, so comparing them needs
         * a conversion.
         */
        private String id;
        /**
         * cj and cjAs are two distinct fields; setting one leaves the other untouched.
         */
        private String cj;
        /**
         * pp, chexi and chexing are independent strings; nothing here checks that they belong
         * together.
         */
        private String pp;//品牌
        private String chexi;//子品牌/车系
        private String chexing;//车型
        /**
         * newXxmc and xsmc are separate fields, and each setter changes only its own.
         */
        private String xsmc;
        private String nk;
        /**
         * Stored as given; this class keeps no list of allowed values.
         */
        private String pfbz;//排放标准
        private String cllx;//车辆类型
        /**
         * The year and the month are separate strings; for example, "2015" and "6" must be joined
         * and parsed to get a date.
         */
        private String ssnf;//上市年份
        private String ssyf;//上市月份
        /**
         * scnf and tcnf are independent strings; nothing checks one against the other or against
         * ssnf.
         */
        private String scnf;
        private String tcnf;
        /**
         * Stored as free text rather than a boolean or enum, so callers must compare exact
         * strings.
         */
        private String sczt;//在产状态
        private String gb;//国别
        private String gchzjk;
        private String qgrj;
        private String pl;
        private String jqxs;//进气形式
        private String rylx;//燃料类型
        private String rybh;
        /**
         * The power figures are text, so sorting them as strings gives the wrong order; for
         * example, "90" sorts after "150".
         */
        private String zdml;//最大马力
        private String zdgl;//最大功率
        private String qgpl;
        private String qgs;
        private String mgqms;
        /**
         * A text field separate from transId and transName below; nothing keeps them in sync.
         */
        private String bsxlx;//变速箱类型
        private String bsqms;
        /**
         * The gear count is a String, so arithmetic needs Integer.parseInt, which throws on
         * non-numeric text.
         */
        private String dws;//档位数
        /**
         * The front and rear brake types are separate strings, each set on its own.
         */
        private String qzdqlx;//前轮制动器类型
        private String hzdqlx;//后轮制动器类型
        private String zllx;
        /**
         * Each of these layout fields is independent text; the bean does not check their
         * combinations.
         */
        private String fdjwz;//发动机位置
        private String qdfs;//驱动方式
        private String zj;
        private String cms;
        /**
         * The seat count is text too, so callers must parse it before numeric use.
         */
        private String zws;//坐位数
        /**
         * The front and rear tyre sizes are separate strings and may be equal; nothing here
         * compares them.
         */
        private String qltgg;//前轮胎规格
        private String hltgg;//后轮胎规格
        private String qlggg;
        private String hlggg;
        private String lgcl;//轮毂材料
        private String btgg;//备胎规格
        private String ddtc;
        private String qjtc;
        private String xqdd;
        private String qwd;
        private String hys;
        private String kt;
        private String zdkt;
        /**
         * Primitive ints read 0 when never set, so 0 cannot be told apart from a missing id.
         */
        private int modelId;
        private int makeId;
        private String newXxmc;
        /**
         * The engine name and engineId are separate fields, and nothing here ties them together.
         */
        private String engineName;//引擎名称
        /**
         * subModelId, engineId and transId are String while modelId and makeId are int, so
         * matching records on these ids mixes types.
         */
        private String subModelId;//子型号id
        private String engineId;//引擎id
        private String transId;//变速箱id
        private String transName;//变速箱名称
        private String cjAs;

        /**
         * Returns the stored reference as is, which is null until setId runs; every getter in this
         * class behaves the same way.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCj() {
            return cj;
        }

        public void setCj(String cj) {
            this.cj = cj;
        }

        public String getPp() {
            return pp;
        }

        public void setPp(String pp) {
            this.pp = pp;
        }

        public String getChexi() {
            return chexi;
        }

        public void setChexi(String chexi) {
            this.chexi = chexi;
        }

        public String getChexing() {
            return chexing;
        }

        public void setChexing(String chexing) {
            this.chexing = chexing;
        }

        public String getXsmc() {
            return xsmc;
        }

        public void setXsmc(String xsmc) {
            this.xsmc = xsmc;
        }

        public String getNk() {
            return nk;
        }

        public void setNk(String nk) {
            this.nk = nk;
        }

        public String getPfbz() {
            return pfbz;
        }

        public void setPfbz(String pfbz) {
            this.pfbz = pfbz;
        }

        public String getCllx() {
            return cllx;
        }

        public void setCllx(String cllx) {
            this.cllx = cllx;
        }

        public String getSsnf() {
            return ssnf;
        }

        public void setSsnf(String ssnf) {
            this.ssnf = ssnf;
        }

        public String getSsyf() {
            return ssyf;
        }

        public void setSsyf(String ssyf) {
            this.ssyf = ssyf;
        }

        public String getScnf() {
            return scnf;
        }

        public void setScnf(String scnf) {
            this.scnf = scnf;
        }

        public String getTcnf() {
            return tcnf;
        }

        public void setTcnf(String tcnf) {
            this.tcnf = tcnf;
        }

        public String getSczt() {
            return sczt;
        }

        public void setSczt(String sczt) {
            this.sczt = sczt;
        }

        public String getGb() {
            return gb;
        }

        public void setGb(String gb) {
            this.gb = gb;
        }

        public String getGchzjk() {
            return gchzjk;
        }

        public void setGchzjk(String gchzjk) {
            this.gchzjk = gchzjk;
        }

        public String getQgrj() {
            return qgrj;
        }

        public void setQgrj(String qgrj) {
            this.qgrj = qgrj;
        }

        public String getPl() {
            return pl;
        }

        public void setPl(String pl) {
            this.pl = pl;
        }

        public String getJqxs() {
            return jqxs;
        }

        public void setJqxs(String jqxs) {
            this.jqxs = jqxs;
        }

        public String getRylx() {
            return rylx;
        }

        public void setRylx(String rylx) {
            this.rylx = rylx;
        }

        public String getRybh() {
            return rybh;
        }

        public void setRybh(String rybh) {
            this.rybh = rybh;
        }

        public String getZdml() {
            return zdml;
        }

        public void setZdml(String zdml) {
            this.zdml = zdml;
        }

        public String getZdgl() {
            return zdgl;
        }

        public void setZdgl(String zdgl) {
            this.zdgl = zdgl;
        }

        public String getQgpl() {
            return qgpl;
        }

        public void setQgpl(String qgpl) {
            this.qgpl = qgpl;
        }

        public String getQgs() {
            return qgs;
        }

        public void setQgs(String qgs) {
            this.qgs = qgs;
        }

        public String getMgqms() {
            return mgqms;
        }

        public void setMgqms(String mgqms) {
            this.mgqms = mgqms;
        }

        public String getBsxlx() {
            return bsxlx;
        }

        public void setBsxlx(String bsxlx) {
            this.bsxlx = bsxlx;
        }

        public String getBsqms() {
            return bsqms;
        }

        public void setBsqms(String bsqms) {
            this.bsqms = bsqms;
        }

        public String getDws() {
            return dws;
        }

        public void setDws(String dws) {
            this.dws = dws;
        }

        public String getQzdqlx() {
            return qzdqlx;
        }

        public void setQzdqlx(String qzdqlx) {
            this.qzdqlx = qzdqlx;
        }

        public String getHzdqlx() {
            return hzdqlx;
        }

        public void setHzdqlx(String hzdqlx) {
            this.hzdqlx = hzdqlx;
        }

        public String getZllx() {
            return zllx;
        }

        public void setZllx(String zllx) {
            this.zllx = zllx;
        }

        public String getFdjwz() {
            return fdjwz;
        }

        public void setFdjwz(String fdjwz) {
            this.fdjwz = fdjwz;
        }

        public String getQdfs() {
            return qdfs;
        }

        public void setQdfs(String qdfs) {
            this.qdfs = qdfs;
        }

        public String getZj() {
            return zj;
        }

        public void setZj(String zj) {
            this.zj = zj;
        }

        public String getCms() {
            return cms;
        }

        public void setCms(String cms) {
            this.cms = cms;
        }

        public String getZws() {
            return zws;
        }

        public void setZws(String zws) {
            this.zws = zws;
        }

        public String getQltgg() {
            return qltgg;
        }

        public void setQltgg(String qltgg) {
            this.qltgg = qltgg;
        }

        public String getHltgg() {
            return hltgg;
        }

        public void setHltgg(String hltgg) {
            this.hltgg = hltgg;
        }

        public String getQlggg() {
            return qlggg;
        }

        public void setQlggg(String qlggg) {
            this.qlggg = qlggg;
        }

        public String getHlggg() {
            return hlggg;
        }

        public void setHlggg(String hlggg) {
            this.hlggg = hlggg;
        }

        public String getLgcl() {
            return lgcl;
        }

        public void setLgcl(String lgcl) {
            this.lgcl = lgcl;
        }

        public String getBtgg() {
            return btgg;
        }

        public void setBtgg(String btgg) {
            this.btgg = btgg;
        }

        public String getDdtc() {
            return ddtc;
        }

        public void setDdtc(String ddtc) {
            this.ddtc = ddtc;
        }

        public String getQjtc() {
            return qjtc;
        }

        public void setQjtc(String qjtc) {
            this.qjtc = qjtc;
        }

        public String getXqdd() {
            return xqdd;
        }

        public void setXqdd(String xqdd) {
            this.xqdd = xqdd;
        }

        public String getQwd() {
            return qwd;
        }

        public void setQwd(String qwd) {
            this.qwd = qwd;
        }

        public String getHys() {
            return hys;
        }

        public void setHys(String hys) {
            this.hys = hys;
        }

        public String getKt() {
            return kt;
        }

        public void setKt(String kt) {
            this.kt = kt;
        }

        public String getZdkt() {
            return zdkt;
        }

        public void setZdkt(String zdkt) {
            this.zdkt = zdkt;
        }

        /**
         * Returns 0, not null, when no model id was set.
         */
        public int getModelId() {
            return modelId;
        }

        /**
         * Accepts any int without a check, including 0 and negative values.
         */
        public void setModelId(int modelId) {
            this.modelId = modelId;
        }

        public int getMakeId() {
            return makeId;
        }

        public void setMakeId(int makeId) {
            this.makeId = makeId;
        }

        public String getNewXxmc() {
            return newXxmc;
        }

        public void setNewXxmc(String newXxmc) {
            this.newXxmc = newXxmc;
        }

        public String getEngineName() {
            return engineName;
        }

        public void setEngineName(String engineName) {
            this.engineName = engineName;
        }

        /**
         * The accessors do not follow field order (transName comes before subModelId), since
         * accessors are matched by name, not position.
         */
        public String getTransName() {
            return transName;
        }

        public void setTransName(String transName) {
            this.transName = transName;
        }

        /**
         * Returns a String id, unlike the int returned by getModelId.
         */
        public String getSubModelId() {
            return subModelId;
        }

        public void setSubModelId(String subModelId) {
            this.subModelId = subModelId;
        }

        public String getEngineId() {
            return engineId;
        }

        public void setEngineId(String engineId) {
            this.engineId = engineId;
        }

        public String getTransId() {
            return transId;
        }

        public void setTransId(String transId) {
            this.transId = transId;
        }

        public String getCjAs() {
            return cjAs;
        }

        public void setCjAs(String cjAs) {
            this.cjAs = cjAs;
        }
    }


}
