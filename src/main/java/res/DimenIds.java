/*
 * Holds integer resource ids for dimensions as public static final int fields. The dp_ fields and
 * the sp_ fields each form a run whose values rise by one in the plain string (ASCII) order of
 * their names, and toolbarHeight comes after both runs. Nearly every field has an initializer that
 * is a constant expression, so javac copies its value into each class that reads it, and callers
 * keep the old number after a change here until they are recompiled. dp_10 and dp_16 are blank
 * finals assigned in the static initializer, so callers read them from this class at run time,
 * which first initializes the class. The class is abstract and has no instance members, so only
 * its static fields are used.
 */
package res;

/** Dimension resource ids. */
public abstract class DimenIds {

    /**
     * dp_0 opens the dp_ run at 2131166126, and each later dp_ field in source order is one
     * greater than the one before it. Source order and value order therefore agree, so any dp_
     * value can be checked against its neighbours.
     */
    public static final int dp_0 = 2131166126;

    /**
     * Names are ordered as strings, not as numbers: dp_0_05 (2131166127) comes before dp_0_43
     * (2131166128) because '0' precedes '4' at the sixth character.
     */
    public static final int dp_0_05 = 2131166127;

    public static final int dp_0_43 = 2131166128;

    public static final int dp_0_5 = 2131166129;

    public static final int dp_0_55 = 2131166130;

    public static final int dp_0_77 = 2131166131;

    public static final int dp_0_93 = 2131166132;

    /**
     * dp_1 is 2131166133. The next value, 2131166134, belongs to dp_10, which is assigned in the
     * static block instead of here, so the run is still continuous.
     */
    public static final int dp_1 = 2131166133;

    /**
     * Blank final with no initializer, so the static block must assign it exactly once or the
     * class does not compile. It is not a constant variable, so javac does not copy it into
     * callers, and it cannot be a switch case label or an annotation element value.
     */
    public static final int dp_10;

    /**
     * dp_10 is a prefix of dp_100, so dp_10 sorts first and dp_100 takes the next value,
     * 2131166135, ahead of dp_101 at 2131166136.
     */
    public static final int dp_100 = 2131166135;

    public static final int dp_101 = 2131166136;

    public static final int dp_102 = 2131166137;

    public static final int dp_103 = 2131166138;

    public static final int dp_104 = 2131166139;

    public static final int dp_105 = 2131166140;

    public static final int dp_106 = 2131166141;

    public static final int dp_107 = 2131166142;

    public static final int dp_108 = 2131166143;

    public static final int dp_109 = 2131166144;

    /**
     * dp_10_5 comes after dp_109 because at the sixth character '_' (ASCII 95) sorts after '9'
     * (ASCII 57). Its value, 2131166145, is dp_109's 2131166144 plus one.
     */
    public static final int dp_10_5 = 2131166145;

    /**
     * dp_11 follows every name that starts with dp_10, including dp_10_5, because '1' sorts after
     * '0' at the fifth character, so 2131166146 follows 2131166145.
     */
    public static final int dp_11 = 2131166146;

    public static final int dp_110 = 2131166147;

    public static final int dp_111 = 2131166148;

    public static final int dp_112 = 2131166149;

    public static final int dp_113 = 2131166150;

    public static final int dp_114 = 2131166151;

    public static final int dp_115 = 2131166152;

    public static final int dp_116 = 2131166153;

    public static final int dp_117 = 2131166154;

    public static final int dp_118 = 2131166155;

    public static final int dp_119 = 2131166156;

    public static final int dp_12 = 2131166157;

    public static final int dp_120 = 2131166158;

    public static final int dp_121 = 2131166159;

    public static final int dp_122 = 2131166160;

    public static final int dp_123 = 2131166161;

    public static final int dp_124 = 2131166162;

    public static final int dp_125 = 2131166163;

    public static final int dp_126 = 2131166164;

    public static final int dp_127 = 2131166165;

    public static final int dp_128 = 2131166166;

    public static final int dp_129 = 2131166167;

    public static final int dp_13 = 2131166168;

    public static final int dp_130 = 2131166169;

    public static final int dp_131 = 2131166170;

    public static final int dp_132 = 2131166171;

    public static final int dp_133 = 2131166172;

    public static final int dp_134 = 2131166173;

    public static final int dp_135 = 2131166174;

    public static final int dp_136 = 2131166175;

    public static final int dp_137 = 2131166176;

    public static final int dp_138 = 2131166177;

    public static final int dp_139 = 2131166178;

    /**
     * dp_13_5 follows dp_139 by the same rule as dp_10_5: '_' sorts after '9'. That gives
     * 2131166179, one above dp_139's 2131166178.
     */
    public static final int dp_13_5 = 2131166179;

    public static final int dp_14 = 2131166180;

    public static final int dp_140 = 2131166181;

    public static final int dp_141 = 2131166182;

    public static final int dp_142 = 2131166183;

    public static final int dp_143 = 2131166184;

    public static final int dp_144 = 2131166185;

    public static final int dp_145 = 2131166186;

    public static final int dp_146 = 2131166187;

    public static final int dp_147 = 2131166188;

    public static final int dp_148 = 2131166189;

    public static final int dp_149 = 2131166190;

    public static final int dp_15 = 2131166191;

    public static final int dp_150 = 2131166192;

    public static final int dp_151 = 2131166193;

    public static final int dp_152 = 2131166194;

    public static final int dp_153 = 2131166195;

    public static final int dp_154 = 2131166196;

    public static final int dp_155 = 2131166197;

    public static final int dp_156 = 2131166198;

    public static final int dp_157 = 2131166199;

    public static final int dp_158 = 2131166200;

    public static final int dp_159 = 2131166201;

    /**
     * The second blank final in the dp_ run. The static block gives it 2131166202, which sits
     * between dp_159 (2131166201) and dp_160 (2131166203), so the values stay consecutive.
     */
    public static final int dp_16;

    public static final int dp_160 = 2131166203;

    public static final int dp_161 = 2131166204;

    public static final int dp_162 = 2131166205;

    public static final int dp_163 = 2131166206;

    public static final int dp_164 = 2131166207;

    public static final int dp_165 = 2131166208;

    public static final int dp_166 = 2131166209;

    public static final int dp_167 = 2131166210;

    public static final int dp_168 = 2131166211;

    public static final int dp_169 = 2131166212;

    public static final int dp_17 = 2131166213;

    public static final int dp_170 = 2131166214;

    public static final int dp_171 = 2131166215;

    public static final int dp_172 = 2131166216;

    public static final int dp_173 = 2131166217;

    public static final int dp_174 = 2131166218;

    public static final int dp_175 = 2131166219;

    public static final int dp_176 = 2131166220;

    public static final int dp_177 = 2131166221;

    public static final int dp_178 = 2131166222;

    public static final int dp_179 = 2131166223;

    public static final int dp_18 = 2131166224;

    public static final int dp_180 = 2131166225;

    public static final int dp_181 = 2131166226;

    public static final int dp_182 = 2131166227;

    public static final int dp_183 = 2131166228;

    public static final int dp_184 = 2131166229;

    public static final int dp_185 = 2131166230;

    public static final int dp_186 = 2131166231;

    public static final int dp_187 = 2131166232;

    public static final int dp_188 = 2131166233;

    public static final int dp_189 = 2131166234;

    public static final int dp_19 = 2131166235;

    public static final int dp_190 = 2131166236;

    public static final int dp_191 = 2131166237;

    public static final int dp_192 = 2131166238;

    public static final int dp_193 = 2131166239;

    public static final int dp_194 = 2131166240;

    public static final int dp_195 = 2131166241;

    public static final int dp_196 = 2131166242;

    public static final int dp_197 = 2131166243;

    public static final int dp_198 = 2131166244;

    public static final int dp_199 = 2131166245;

    /**
     * dp_1_2 follows dp_199 (2131166245) because '_' sorts after '9' at the fifth character. It
     * comes before dp_1_5 because '2' precedes '5'.
     */
    public static final int dp_1_2 = 2131166246;

    public static final int dp_1_5 = 2131166247;

    /**
     * dp_2 (2131166248) begins the names whose fifth character is '2', after every name starting
     * dp_1, including dp_1_5 at 2131166247.
     */
    public static final int dp_2 = 2131166248;

    public static final int dp_20 = 2131166249;

    public static final int dp_200 = 2131166250;

    public static final int dp_201 = 2131166251;

    public static final int dp_202 = 2131166252;

    public static final int dp_203 = 2131166253;

    public static final int dp_204 = 2131166254;

    public static final int dp_205 = 2131166255;

    public static final int dp_206 = 2131166256;

    public static final int dp_207 = 2131166257;

    public static final int dp_208 = 2131166258;

    public static final int dp_209 = 2131166259;

    public static final int dp_21 = 2131166260;

    public static final int dp_210 = 2131166261;

    public static final int dp_211 = 2131166262;

    public static final int dp_212 = 2131166263;

    public static final int dp_213 = 2131166264;

    public static final int dp_214 = 2131166265;

    public static final int dp_215 = 2131166266;

    public static final int dp_216 = 2131166267;

    public static final int dp_217 = 2131166268;

    public static final int dp_218 = 2131166269;

    public static final int dp_219 = 2131166270;

    public static final int dp_22 = 2131166271;

    public static final int dp_220 = 2131166272;

    public static final int dp_221 = 2131166273;

    public static final int dp_222 = 2131166274;

    public static final int dp_223 = 2131166275;

    public static final int dp_224 = 2131166276;

    public static final int dp_225 = 2131166277;

    public static final int dp_226 = 2131166278;

    public static final int dp_227 = 2131166279;

    public static final int dp_228 = 2131166280;

    public static final int dp_229 = 2131166281;

    /**
     * dp_22_5 falls between dp_229 (2131166281) and dp_23 (2131166283) by string order, so it
     * takes 2131166282.
     */
    public static final int dp_22_5 = 2131166282;

    public static final int dp_23 = 2131166283;

    public static final int dp_230 = 2131166284;

    public static final int dp_231 = 2131166285;

    public static final int dp_232 = 2131166286;

    public static final int dp_233 = 2131166287;

    public static final int dp_234 = 2131166288;

    public static final int dp_235 = 2131166289;

    public static final int dp_236 = 2131166290;

    public static final int dp_237 = 2131166291;

    public static final int dp_238 = 2131166292;

    public static final int dp_239 = 2131166293;

    public static final int dp_24 = 2131166294;

    public static final int dp_240 = 2131166295;

    public static final int dp_241 = 2131166296;

    public static final int dp_242 = 2131166297;

    public static final int dp_243 = 2131166298;

    public static final int dp_244 = 2131166299;

    public static final int dp_245 = 2131166300;

    public static final int dp_246 = 2131166301;

    public static final int dp_247 = 2131166302;

    public static final int dp_248 = 2131166303;

    public static final int dp_249 = 2131166304;

    public static final int dp_25 = 2131166305;

    public static final int dp_250 = 2131166306;

    public static final int dp_251 = 2131166307;

    public static final int dp_252 = 2131166308;

    public static final int dp_253 = 2131166309;

    public static final int dp_254 = 2131166310;

    public static final int dp_255 = 2131166311;

    public static final int dp_256 = 2131166312;

    public static final int dp_257 = 2131166313;

    public static final int dp_258 = 2131166314;

    public static final int dp_259 = 2131166315;

    public static final int dp_26 = 2131166316;

    public static final int dp_260 = 2131166317;

    public static final int dp_261 = 2131166318;

    public static final int dp_262 = 2131166319;

    public static final int dp_263 = 2131166320;

    public static final int dp_264 = 2131166321;

    public static final int dp_265 = 2131166322;

    public static final int dp_266 = 2131166323;

    public static final int dp_267 = 2131166324;

    public static final int dp_268 = 2131166325;

    public static final int dp_269 = 2131166326;

    public static final int dp_27 = 2131166327;

    public static final int dp_270 = 2131166328;

    public static final int dp_271 = 2131166329;

    public static final int dp_272 = 2131166330;

    public static final int dp_273 = 2131166331;

    public static final int dp_274 = 2131166332;

    public static final int dp_275 = 2131166333;

    public static final int dp_276 = 2131166334;

    public static final int dp_277 = 2131166335;

    public static final int dp_278 = 2131166336;

    public static final int dp_279 = 2131166337;

    public static final int dp_28 = 2131166338;

    public static final int dp_280 = 2131166339;

    public static final int dp_281 = 2131166340;

    public static final int dp_282 = 2131166341;

    public static final int dp_283 = 2131166342;

    public static final int dp_284 = 2131166343;

    public static final int dp_285 = 2131166344;

    public static final int dp_286 = 2131166345;

    public static final int dp_287 = 2131166346;

    public static final int dp_288 = 2131166347;

    public static final int dp_289 = 2131166348;

    public static final int dp_29 = 2131166349;

    public static final int dp_290 = 2131166350;

    public static final int dp_291 = 2131166351;

    public static final int dp_292 = 2131166352;

    public static final int dp_293 = 2131166353;

    public static final int dp_294 = 2131166354;

    public static final int dp_295 = 2131166355;

    public static final int dp_296 = 2131166356;

    public static final int dp_297 = 2131166357;

    public static final int dp_298 = 2131166358;

    public static final int dp_299 = 2131166359;

    public static final int dp_2_5 = 2131166360;

    public static final int dp_3 = 2131166361;

    public static final int dp_30 = 2131166362;

    /**
     * After dp_300, three-digit names are mixed into the two-digit ones by string order. For
     * example, dp_32 is 2131166365, dp_320 is 2131166366 and dp_33 is 2131166367.
     */
    public static final int dp_300 = 2131166363;

    public static final int dp_31 = 2131166364;

    public static final int dp_32 = 2131166365;

    public static final int dp_320 = 2131166366;

    public static final int dp_33 = 2131166367;

    public static final int dp_34 = 2131166368;

    public static final int dp_344 = 2131166369;

    public static final int dp_35 = 2131166370;

    public static final int dp_36 = 2131166371;

    public static final int dp_360 = 2131166372;

    public static final int dp_37 = 2131166373;

    public static final int dp_379 = 2131166374;

    public static final int dp_38 = 2131166375;

    public static final int dp_39 = 2131166376;

    public static final int dp_3_5 = 2131166377;

    /**
     * dp_3_ngtv comes after dp_3_5 because at the sixth character '5' (ASCII 53) sorts before 'n'
     * (ASCII 110). It takes 2131166378, just before dp_4 at 2131166379.
     */
    public static final int dp_3_ngtv = 2131166378;

    public static final int dp_4 = 2131166379;

    public static final int dp_40 = 2131166380;

    public static final int dp_404 = 2131166381;

    public static final int dp_41 = 2131166382;

    public static final int dp_42 = 2131166383;

    public static final int dp_43 = 2131166384;

    public static final int dp_430 = 2131166385;

    public static final int dp_44 = 2131166386;

    public static final int dp_45 = 2131166387;

    public static final int dp_450 = 2131166388;

    public static final int dp_46 = 2131166389;

    public static final int dp_47 = 2131166390;

    public static final int dp_48 = 2131166391;

    public static final int dp_49 = 2131166392;

    /**
     * dp_4_ngtv comes after dp_49 because '_' sorts after every digit at the fifth character. Its
     * value is 2131166393, and dp_5 follows at 2131166394.
     */
    public static final int dp_4_ngtv = 2131166393;

    public static final int dp_5 = 2131166394;

    public static final int dp_50 = 2131166395;

    public static final int dp_51 = 2131166396;

    public static final int dp_52 = 2131166397;

    public static final int dp_53 = 2131166398;

    public static final int dp_54 = 2131166399;

    public static final int dp_55 = 2131166400;

    /**
     * dp_55 is a prefix of dp_55_ngtv, so dp_55_ngtv directly follows dp_55 (2131166400) with
     * 2131166401, ahead of dp_56.
     */
    public static final int dp_55_ngtv = 2131166401;

    public static final int dp_56 = 2131166402;

    public static final int dp_57 = 2131166403;

    public static final int dp_58 = 2131166404;

    public static final int dp_59 = 2131166405;

    /**
     * dp_5_5 and dp_5_ngtv follow dp_59 in that order, because '5' sorts before 'n', giving
     * 2131166406 and 2131166407.
     */
    public static final int dp_5_5 = 2131166406;

    public static final int dp_5_ngtv = 2131166407;

    public static final int dp_6 = 2131166408;

    public static final int dp_60 = 2131166409;

    public static final int dp_61 = 2131166410;

    public static final int dp_62 = 2131166411;

    public static final int dp_63 = 2131166412;

    public static final int dp_64 = 2131166413;

    public static final int dp_65 = 2131166414;

    public static final int dp_66 = 2131166415;

    public static final int dp_67 = 2131166416;

    public static final int dp_68 = 2131166417;

    public static final int dp_69 = 2131166418;

    public static final int dp_7 = 2131166419;

    public static final int dp_70 = 2131166420;

    public static final int dp_71 = 2131166421;

    public static final int dp_72 = 2131166422;

    public static final int dp_73 = 2131166423;

    /**
     * dp_73_ngtv takes 2131166424, between dp_73 (2131166423) and dp_74 (2131166425), because
     * dp_73 is its prefix and '_' sorts before '4'.
     */
    public static final int dp_73_ngtv = 2131166424;

    public static final int dp_74 = 2131166425;

    public static final int dp_75 = 2131166426;

    public static final int dp_76 = 2131166427;

    public static final int dp_77 = 2131166428;

    public static final int dp_78 = 2131166429;

    public static final int dp_79 = 2131166430;

    public static final int dp_8 = 2131166431;

    public static final int dp_80 = 2131166432;

    public static final int dp_81 = 2131166433;

    public static final int dp_82 = 2131166434;

    public static final int dp_83 = 2131166435;

    public static final int dp_84 = 2131166436;

    public static final int dp_85 = 2131166437;

    public static final int dp_86 = 2131166438;

    public static final int dp_87 = 2131166439;

    public static final int dp_88 = 2131166440;

    public static final int dp_89 = 2131166441;

    /**
     * dp_8_ngtv comes after dp_89 (2131166441) and before dp_9 (2131166443) by string order, so it
     * takes 2131166442.
     */
    public static final int dp_8_ngtv = 2131166442;

    public static final int dp_9 = 2131166443;

    public static final int dp_90 = 2131166444;

    public static final int dp_91 = 2131166445;

    public static final int dp_92 = 2131166446;

    public static final int dp_93 = 2131166447;

    public static final int dp_94 = 2131166448;

    public static final int dp_95 = 2131166449;

    public static final int dp_96 = 2131166450;

    public static final int dp_97 = 2131166451;

    public static final int dp_98 = 2131166452;

    /**
     * dp_99 closes the dp_ run at 2131166453. sp_0 starts at 2131166778, so the two runs are not
     * adjacent, and offsets counted within dp_ values do not carry over into sp_ values.
     */
    public static final int dp_99 = 2131166453;

    /**
     * sp_0 opens the sp_ run at 2131166778 with the same string ordering. For example, sp_1 is
     * 2131166779 and sp_10 follows it at 2131166780, ahead of sp_11.
     */
    public static final int sp_0 = 2131166778;

    public static final int sp_1 = 2131166779;

    public static final int sp_10 = 2131166780;

    public static final int sp_11 = 2131166781;

    /**
     * sp_11 is a prefix of sp_11_5, so sp_11_5 directly follows sp_11 (2131166781) with
     * 2131166782, ahead of sp_12 at 2131166783.
     */
    public static final int sp_11_5 = 2131166782;

    public static final int sp_12 = 2131166783;

    public static final int sp_12_5 = 2131166784;

    public static final int sp_13 = 2131166785;

    public static final int sp_13_5 = 2131166786;

    public static final int sp_14 = 2131166787;

    public static final int sp_14_5 = 2131166788;

    public static final int sp_15 = 2131166789;

    public static final int sp_15_5 = 2131166790;

    public static final int sp_16 = 2131166791;

    public static final int sp_16_5 = 2131166792;

    public static final int sp_17 = 2131166793;

    public static final int sp_18 = 2131166794;

    public static final int sp_19 = 2131166795;

    /**
     * sp_2 (2131166796) comes right after sp_19 (2131166795), because every name starting sp_1
     * sorts before any name starting sp_2.
     */
    public static final int sp_2 = 2131166796;

    public static final int sp_20 = 2131166797;

    public static final int sp_21 = 2131166798;

    public static final int sp_22 = 2131166799;

    public static final int sp_23 = 2131166800;

    public static final int sp_24 = 2131166801;

    public static final int sp_25 = 2131166802;

    public static final int sp_26 = 2131166803;

    public static final int sp_27 = 2131166804;

    public static final int sp_28 = 2131166805;

    public static final int sp_29 = 2131166806;

    public static final int sp_3 = 2131166807;

    public static final int sp_30 = 2131166808;

    public static final int sp_31 = 2131166809;

    public static final int sp_32 = 2131166810;

    public static final int sp_33 = 2131166811;

    public static final int sp_34 = 2131166812;

    public static final int sp_35 = 2131166813;

    public static final int sp_36 = 2131166814;

    /**
     * sp_4 (2131166815) comes after sp_36, then sp_40 (2131166816), and then sp_5. Only the names
     * declared here take part in the consecutive run.
     */
    public static final int sp_4 = 2131166815;

    public static final int sp_40 = 2131166816;

    public static final int sp_5 = 2131166817;

    public static final int sp_6 = 2131166818;

    public static final int sp_7 = 2131166819;

    public static final int sp_8 = 2131166820;

    /**
     * sp_8_5 follows sp_8 (2131166820) with 2131166821 because sp_8 is its prefix, and sp_9
     * follows at 2131166822.
     */
    public static final int sp_8_5 = 2131166821;

    /**
     * sp_9 closes the sp_ run at 2131166822. The next field, toolbarHeight, does not continue this
     * sequence.
     */
    public static final int sp_9 = 2131166822;

    /**
     * toolbarHeight is 2131166845, 23 above sp_9. It belongs to neither prefixed run, so its value
     * cannot be found by counting from either run.
     */
    public static final int toolbarHeight = 2131166845;

    static {
        // Runs once, when the class is initialized. Reading dp_10 or dp_16 from another class
        // triggers that initialization, while reading the inlined constant fields does not.
        dp_10 = 2131166134;
        // Both assignments must stay. Removing either one leaves a blank final unassigned, and
        // moving either value into its declaration turns that field into an inlined constant.
        dp_16 = 2131166202;
    }
}
