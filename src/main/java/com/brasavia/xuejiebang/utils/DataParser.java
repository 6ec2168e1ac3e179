/*
 * Turns JSON text returned by the server into the app's beans, strings and maps. Most methods
 * follow one pattern: build a JSONObject, read the integer errno, and treat a value above zero as
 * success with the payload under rsm; otherwise they take the server's err text or return null.
 * Parse errors and missing keys are caught, printed and turned into a fixed fallback, such as a
 * Chinese message, "0", "err", "" or null, depending on the method. Several methods fill lists,
 * maps or beans passed in by the caller instead of returning them, so a failure part-way can leave
 * those targets partly filled. Image names become full paths by prefixing fixed server base URLs
 * or Constant.LOCAL_ICON_IMAGE_PATH.
 */
package com.brasavia.xuejiebang.utils;

import com.brasavia.xuejiebang.dataEntity.CityBean;
import com.brasavia.xuejiebang.dataEntity.FeatureBean;
import com.brasavia.xuejiebang.dataEntity.HotTopicBean;
import com.brasavia.xuejiebang.dataEntity.MessageBean;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.QueAnswerBean;
import com.brasavia.xuejiebang.dataEntity.QueAnswerCommentBean;
import com.brasavia.xuejiebang.dataEntity.QuestionBean;
import com.brasavia.xuejiebang.dataEntity.SeniorActivityBean;
import com.brasavia.xuejiebang.dataEntity.UserBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no fields; every member is static and works only on its arguments and values from Constant.
 */
public class DataParser {


	/**
	 * Reads two top-level arrays, "province" and "city", and appends one CityBean per element,
	 * built from its id and text, to the matching caller list. Nothing is cleared first, so
	 * repeated calls accumulate entries. Provinces are read before cities, so a missing or
	 * malformed city array leaves the provinces already added. The exception is only printed and
	 * the method returns normally, which gives the caller no signal.
	 */
	public static void parseProvinceAndCity(String s,
			List<CityBean> provinceList, List<CityBean> cityList) {
		try {
			JSONObject jsonObj = new JSONObject(s);
			JSONArray provinces = jsonObj.getJSONArray("province");
			for (int i = 0; i < provinces.length(); ++i) {
				CityBean map = new CityBean();
				JSONObject tmpObj = provinces.getJSONObject(i);
				map.setId(tmpObj.getString("id"));
				map.setmName(tmpObj.getString("text"));
				provinceList.add(map);
			}
			JSONArray city = jsonObj.getJSONArray("city");
			for (int i = 0; i < city.length(); ++i) {
				CityBean map = new CityBean();
				JSONObject tmpObj = city.getJSONObject(i);
				map.setId(tmpObj.getString("id"));
				map.setmName(tmpObj.getString("text"));
				cityList.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" when errno is above zero, which callers take as success, and otherwise a text to
	 * show. A failure whose err is empty is replaced by a fixed timeout message, and any parse
	 * error yields the fixed connection message. Four other methods below delegate here, so
	 * changing this contract changes them all.
	 */
	public static String parseSignupByPhoneResponse(String s) {
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject(s);
			int errno = jsonObj.getInt("errno");
			if (errno > 0) {
				result = "";
			} else {
				// getString throws if err is missing, so that case lands in the catch and returns
				// the connection message instead.
				if (jsonObj.getString("err").equals("")) {
					result = "请求超时，无法连接服务器！";
				} else {
					result = jsonObj.getString("err");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "无法连接服务器，请稍后重试!";
		}
		return result;
	}

	/**
	 * Uses the same errno test, but success is reported as the literal "SUCCESS" rather than "",
	 * so callers must compare against that string. Failure returns err without decodeToUTF, and
	 * exceptions return the fixed connection message.
	 */
	public static String parseFindPasswordByPhoneResponse(String s) {
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject(s);
			int errno = jsonObj.getInt("errno");
			if (errno > 0) {
				result = "SUCCESS";
			} else {
				result = jsonObj.getString("err");
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "无法连接服务器，请稍后重试!";
		}
		return result;
	}

	/**
	 * Returns the new vote count as text; for example, rsm 7 with errno 1 gives "7". The result is
	 * null when rsm is missing or JSON null, when errno is zero or below, or when parsing throws,
	 * so callers must check for null.
	 */
	public static String parseDoVote(String s) {
		String votes = null;
		try {
			JSONObject jsonObj = new JSONObject(s);
			int errno = jsonObj.getInt("errno");
			// isNull is true for a missing key as well as for a JSON null, so this one check
			// guards getInt against both cases.
			if (!jsonObj.isNull("rsm")) {
				int rsmVotes = jsonObj.getInt("rsm");
				if (errno > 0) {
					votes = rsmVotes + "";
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return votes;
	}

	/**
	 * Appends one SeniorActivityBean per rsm element to seniorList. Returns "" on success, the err
	 * text when errno is zero or below, and the fixed connection message on any exception. Each
	 * element must carry every key read here plus a nested question_info object; one missing key
	 * stops the loop but keeps the beans already appended.
	 */
	public static String parseGetSeniorActivityResponse(String jsonS,
			List<Model> seniorList) {
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject(jsonS);
			int errno = jsonObj.getInt("errno");
			if (errno > 0) {
				JSONArray seniorArray = jsonObj.getJSONArray("rsm");
				for (int i = 0; i < seniorArray.length(); ++i) {
					SeniorActivityBean senior = new SeniorActivityBean();
					JSONObject seniorObject = seniorArray.getJSONObject(i);
					senior.setmAddTime(seniorObject.getLong("add_time"));
					senior.setmAssociateAction(seniorObject
							.getInt("associate_action"));
					senior.setmAssociateId(seniorObject.getInt("associate_id"));
					senior.setmAssociateContent(decodeToUTF(seniorObject
							.getString("associate_content")));
					senior.setmAssociateType(seniorObject.getInt("associate_type"));
					senior.setmLastActionStr(decodeToUTF(seniorObject.getString("last_action_str")));
					senior.setmUid(seniorObject.getInt("uid"));
					// The question id, content and counts come from this nested object, not from
					// the activity element itself.
					JSONObject questionInfo = seniorObject.getJSONObject("question_info");
					senior.setmQuestionId(questionInfo.getInt("question_id"));
					senior.setmQuestionContent(decodeToUTF(questionInfo.getString("question_content")));
					senior.setmViewCount(questionInfo.getInt("view_count"));
					senior.setmAnswerCount(questionInfo.getInt("answer_count"));
					seniorList.add(senior);
				}
				result = "";
			} else {
				result = decodeToUTF(jsonObj.getString("err"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "无法连接服务器，请稍后重试!";
		}
		return result;
	}

	/**
	 * Copies the login payload into data as strings and turns avatar_file into a full server URL.
	 * Entries are put one at a time, so a key missing part-way leaves the earlier entries in data
	 * while the method returns the connection message.
	 */
	public static String parseLoginResponse(HashMap<String, Object> data,
			String jsonS) {
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject(jsonS);
			int errno = jsonObj.getInt("errno");
			if (errno > 0) {
				JSONObject rsm = jsonObj.getJSONObject("rsm");
				data.put("user_name", decodeToUTF(rsm.getString("user_name")));
				// uid and message are numbers in the JSON but are stored as strings, so readers of
				// data must parse them back.
				data.put("uid", rsm.getInt("uid") + "");
				data.put("signature", rsm.getString("signature"));
				data.put("senior", rsm.getString("senior"));
				data.put("message", rsm.getInt("message") + "");
				data.put("avatar_file",
						"http://upload.campus-helper.example/avatar/"
								+ decodeToUTF(rsm.getString("avatar_file")));
				result = "";
			} else {
				result = decodeToUTF(jsonObj.getString("err"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "无法连接服务器，请稍后重试!";
		}
		return result;
	}

	/**
	 * This method and the next three share the contract of parseSignupByPhoneResponse: "" means
	 * success, and failures return the same timeout and connection messages.
	 */
	public static String parsePostQuestionResult(String s) {
		return parseSignupByPhoneResponse(s);
	}

	public static String parseCommentAnswerQuestionResult(String s) {
		return parseSignupByPhoneResponse(s);
	}

	public static String parseGetUIDResult(String s) {
		return parseSignupByPhoneResponse(s);
	}

	public static String parseCheckVerifyResponse(String s) {
		return parseSignupByPhoneResponse(s);
	}

	/**
	 * Sets the vote count and vote value on detail only for the keys present in article_info, and
	 * returns its message. The result is "" when errno is zero or below, when message is absent,
	 * or when parsing fails, so the empty string does not tell these cases apart.
	 */
	public static String parseGetArticleDetailResponse(String s,
			QuestionBean detail) {
		String message = "";
		try {
			JSONObject jsonObj = new JSONObject(s);
			int errno = jsonObj.getInt("errno");
			if (errno > 0) {
				JSONObject rsm = jsonObj.getJSONObject("rsm");
				JSONObject articleInfo = rsm.getJSONObject("article_info");
				if(articleInfo.has("votes")){
					detail.setmVoteCount(articleInfo.getInt("votes"));
				}
				
				if(articleInfo.has("vote_value")){
					detail.setmVoteValue(articleInfo.getInt("vote_value"));
				}
				
				if(articleInfo.has("message")){
					message = decodeToUTF(articleInfo.getString("message"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * On success, stores rsm.uid as a string under "uid" in data and returns "". Otherwise it
	 * returns the err text, or the connection message on an exception.
	 */
	public static String parseSignupUserInfo(HashMap<String, Object> data,
			String jsonS) {
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject(jsonS);
			int errno = jsonObj.getInt("errno");
			if (errno > 0) {
				JSONObject rsm = jsonObj.getJSONObject("rsm");
				data.put("uid", decodeToUTF(rsm.getInt("uid") + ""));
				result = "";
			} else {
				result = decodeToUTF(jsonObj.getString("err"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "无法连接服务器，请稍后重试!";
		}
		return result;
	}

	/**
	 * Same "SUCCESS" or error-text contract as parseFindPasswordByPhoneResponse, except that err
	 * passes through decodeToUTF.
	 */
	public static String parseForgetPassword(String s) {
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject(s);
			int errno = jsonObj.getInt("errno");
			if (errno > 0) {
				result = "SUCCESS";
			} else {
				result = decodeToUTF(jsonObj.getString("err"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "无法连接服务器，请稍后重试!";
		}
		return result;
	}

	/**
	 * Copies every key of rsm, with its value read as a string, into a new map. Returns that map
	 * on success, and null when errno is zero or below or on any exception. An rsm with no keys
	 * gives an empty map rather than null.
	 */
	public static HashMap<String, String> parseSenorCount(String jsonS) {
		HashMap<String, String> result = null;
		try {
			result = new HashMap<String, String>();
			JSONObject jsonObj = new JSONObject(jsonS);
			int errno = jsonObj.getInt("errno");
			if (errno > 0) {
				JSONObject rsm = jsonObj.getJSONObject("rsm");
				Iterator keys = rsm.keys();
				while (keys.hasNext()) {
					String key = keys.next().toString();
					result.put(decodeToUTF(key),
							decodeToUTF(rsm.getString(key)));
				}

			} else {
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Builds a placeholder by appending item to a fixed Chinese prefix. The parsers below use it
	 * when the hometown, school or department field is missing.
	 */
	public static String NullOrFound(String item) {
		return "外星人沒有" + item;
	}

	/**
	 * parse result by search xuejie
	 */
	public static List<Model> parseXuejieInfo(String jsonS) {
		// Returns one UserBean per rsm element, or null when errno is zero or below or on any
		// exception. Optional fields have fallbacks: a fixed name for user_name, NullOrFound
		// placeholders for hometown, school and department, and 2011 for education_years. Avatar
		// paths are set only when avatar_file is usable.
		List<Model> xuejieList = null;
		try {
			JSONObject jsonObj = new JSONObject(jsonS);
			int errno = jsonObj.getInt("errno");
			if (errno > 0) {
				xuejieList = new ArrayList<Model>();
				JSONArray xuejieArray = jsonObj.getJSONArray("rsm");
				for (int i = 0; i < xuejieArray.length(); ++i) {
					UserBean xuejie = new UserBean();
					JSONObject xuejieObject = xuejieArray.getJSONObject(i);

					if (xuejieObject.has("user_name")
							&& !xuejieObject.isNull("user_name")) {
						xuejie.setmUserName(decodeToUTF(xuejieObject
								.getString("user_name")));
					} else {
						xuejie.setmUserName("名字");
					}

					xuejie.setId(xuejieObject.getInt("uid"));
					// The avatar is skipped when the key is missing, JSON null, or the text "null"
					// in any letter case, such as "NULL". replace swaps every "min" for "max", so
					// "12_min.jpg" becomes "12_max.jpg"; a "min" anywhere else in the name changes
					// too.
					if (xuejieObject.has("avatar_file")
							&& !xuejieObject.isNull("avatar_file")
							&& !xuejieObject.getString("avatar_file")
									.toLowerCase().equals("null")) {
						xuejie.setmServerAvatarPath("http://upload.campus-helper.example/avatar/"
								+ decodeToUTF(xuejieObject.getString(
										"avatar_file").replace("min", "max")));
					}

					if (xuejieObject.has("home_province")
							&& !xuejieObject.isNull("home_province")) {
						xuejie.setmAddress(decodeToUTF(xuejieObject
								.getString("home_province")));
					} else {
						xuejie.setmAddress(NullOrFound("家乡"));
					}

					// These three counts and has_focus below have no fallback, so a missing one
					// throws and the whole result becomes null.
					xuejie.setmAgreeCount(xuejieObject.getInt("agree_count"));
					xuejie.setmThanksCount(xuejieObject.getInt("thanks_count"));
					xuejie.setmRepitationCount(xuejieObject
							.getInt("reputation"));

					xuejie.setHasFocus(xuejieObject.getInt("has_focus"));

					if (xuejieObject.has("education_years")
							&& !xuejieObject.isNull("education_years")) {
						xuejie.setmEducationYear(xuejieObject
								.getInt("education_years"));
					} else {
						xuejie.setmEducationYear(2011L);
					}

					if (xuejieObject.has("school_name")
							&& !xuejieObject.isNull("school_name")) {
						xuejie.setmSchoolName(decodeToUTF(xuejieObject
								.getString("school_name")));
					} else {
						xuejie.setmSchoolName(NullOrFound("学校"));
					}

					if (xuejieObject.has("departments")
							&& !xuejieObject.isNull("departments")) {
						xuejie.setmDepartment(decodeToUTF(xuejieObject
								.getString("departments")));
					} else {
						xuejie.setmDepartment(NullOrFound("专业"));
					}
					// Repeats the avatar check so the local cache path uses the same "max" file
					// name as the server URL.
					if (xuejieObject.has("avatar_file")
							&& !xuejieObject.isNull("avatar_file")
							&& !xuejieObject.getString("avatar_file")
									.toLowerCase().equals("null")) {
						xuejie.setmLocalAvatarPath(Constant.LOCAL_ICON_IMAGE_PATH
								+ decodeToUTF(xuejieObject.getString(
										"avatar_file").replace("min", "max")));
					}
					xuejieList.add(xuejie);
				}

			} else {
				xuejieList = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			xuejieList = null;

		}
		return xuejieList;
	}

	/**
	 * Works like parseXuejieInfo but without fallbacks: every field, including avatar_file, is
	 * required. Returns null when errno is zero or below or on any exception, and an empty list
	 * when rsm is an empty array.
	 */
	public static List<Model> parseMyFocusPersonInfo(String jsonS) {
		List<Model> personList = null;
		try {
			JSONObject jsonObj = new JSONObject(jsonS);
			int errno = jsonObj.getInt("errno");
			if (errno > 0) {
				personList = new ArrayList<Model>();
				JSONArray personArray = jsonObj.getJSONArray("rsm");
				for (int i = 0; i < personArray.length(); ++i) {
					UserBean person = new UserBean();
					JSONObject personObj = personArray.getJSONObject(i);
					person.setmUserName(decodeToUTF(personObj
							.getString("user_name")));
					person.setId(personObj.getInt("uid"));
					person.setmServerAvatarPath("http://upload.campus-helper.example/avatar/"
							+ decodeToUTF(personObj.getString("avatar_file")
									.replace("min", "max")));
					person.setmAgreeCount(personObj.getInt("agree_count"));
					person.setmThanksCount(personObj.getInt("thanks_count"));
					person.setmRepitationCount(personObj.getInt("reputation"));
					// Unlike the server URL above, the local path keeps the original file name
					// without the min-to-max swap.
					person.setmLocalAvatarPath(Constant.LOCAL_ICON_IMAGE_PATH
							+ decodeToUTF(personObj.getString("avatar_file")));
					personList.add(person);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			personList = null;
		}
		return personList;
	}

	/**
	 * Fills person in place and returns "" on success, the err text when errno is zero or below,
	 * or "0" on any exception. Education year, school and department are read only when is_senior
	 * equals 1, and they use the same fallbacks as parseXuejieInfo.
	 */
	public static String parseUserInfo(UserBean person, String jsonS) {
		String resultCode = "";
		try {
			JSONObject jsonObj = new JSONObject(jsonS);
			int errno = jsonObj.getInt("errno");
			if (errno > 0) {
				JSONObject rsmObj = jsonObj.getJSONObject("rsm");
				person.setmUserName(decodeToUTF(rsmObj.getString("name")));
				person.setmAgreeCount(rsmObj.getInt("agree"));
				person.setmThanksCount(rsmObj.getInt("thanks"));
				person.setmCoinsCount(rsmObj.getInt("coins"));
				person.setmSignature(rsmObj.getString("signature"));
				person.setHasFocus(rsmObj.getInt("has_focus"));
				person.setmQuestionCount(rsmObj.getInt("questions"));
				person.setmAnswerCount(rsmObj.getInt("answers"));
				person.setmFansCount(rsmObj.getInt("fans"));
				person.setmFollowCount(rsmObj.getInt("follow"));
				person.setmVerifyApplyStatus(rsmObj.getInt("verify_status"));
				// The flag is set to 0 first and raised to 1 only at the end of the senior branch,
				// so a throw inside that branch leaves it at 0.
				person.setmIsSenior(0);
				if (rsmObj.has("is_senior") && rsmObj.getInt("is_senior") == 1) {
					if (rsmObj.has("education_years")
							&& !rsmObj.isNull("education_years")) {
						person.setmEducationYear(rsmObj
								.getInt("education_years"));
					} else {
						person.setmEducationYear(2011L);
					}

					if (rsmObj.has("school_name")
							&& !rsmObj.isNull("school_name")) {
						person.setmSchoolName(decodeToUTF(rsmObj
								.getString("school_name")));
					} else {
						person.setmSchoolName(NullOrFound("学校"));
					}

					if (rsmObj.has("departments")
							&& !rsmObj.isNull("departments")) {
						person.setmDepartment(decodeToUTF(rsmObj
								.getString("departments")));
					} else {
						person.setmDepartment(NullOrFound("专业"));
					}
					person.setmIsSenior(1);
				}
				person.setId(rsmObj.getInt("uid"));
				// The server avatar is optional here, but the local path below reads avatar_file
				// with no check. When the key is absent, that read throws and the method returns
				// "0" after the earlier fields are already set on person.
				if (rsmObj.has("avatar_file") && !rsmObj.isNull("avatar_file")) {
					person.setmServerAvatarPath("http://upload.campus-helper.example/avatar/"
							+ decodeToUTF(rsmObj.getString("avatar_file")
									.replace("min", "max")));

				}

				if (rsmObj.has("home_province")
						&& !rsmObj.isNull("home_province")) {
					person.setmAddress(decodeToUTF(rsmObj
							.getString("home_province")));
				} else {
					person.setmAddress(NullOrFound("家乡"));
				}

				person.setmRepitationCount(rsmObj.getInt("reputation"));
				person.setmLocalAvatarPath(Constant.LOCAL_ICON_IMAGE_PATH
						+ decodeToUTF(rsmObj.getString("avatar_file").replace(
								"min", "max")));

			} else {
				resultCode = decodeToUTF(jsonObj.getString("err"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultCode = "0";
		}
		return resultCode;
	}

	/**
	 * Uses the same field mapping as parseUserInfo but builds its own UserBean and returns it in a
	 * one-element list. Returns null when errno is zero or below or on any exception. Here
	 * avatar_file is required for both the server and the local path.
	 */
	public static List<Model> parseUserInfo_ex(String jsonS) {
		List<Model> personList = new ArrayList<Model>();
		UserBean person = new UserBean();
		try {
			JSONObject jsonObj = new JSONObject(jsonS);
			int errno = jsonObj.getInt("errno");
			if (errno > 0) {
				JSONObject rsmObj = jsonObj.getJSONObject("rsm");
				person.setmUserName(decodeToUTF(rsmObj.getString("name")));
				person.setmAgreeCount(rsmObj.getInt("agree"));
				person.setmThanksCount(rsmObj.getInt("thanks"));
				person.setmCoinsCount(rsmObj.getInt("coins"));
				person.setmSignature(rsmObj.getString("signature"));
				person.setHasFocus(rsmObj.getInt("has_focus"));
				person.setmQuestionCount(rsmObj.getInt("questions"));
				person.setmAnswerCount(rsmObj.getInt("answers"));
				person.setmFansCount(rsmObj.getInt("fans"));
				person.setmFollowCount(rsmObj.getInt("follow"));
				person.setmVerifyApplyStatus(rsmObj.getInt("verify_status"));
				person.setmIsSenior(0);
				if (rsmObj.has("is_senior") && rsmObj.getInt("is_senior") == 1) {
					if (rsmObj.has("education_years")
							&& !rsmObj.isNull("education_years")) {
						person.setmEducationYear(rsmObj
								.getInt("education_years"));
					} else {
						person.setmEducationYear(2011L);
					}

					if (rsmObj.has("school_name")
							&& !rsmObj.isNull("school_name")) {
						person.setmSchoolName(decodeToUTF(rsmObj
								.getString("school_name")));
					} else {
						person.setmSchoolName(NullOrFound("学校"));
					}

					if (rsmObj.has("departments")
							&& !rsmObj.isNull("departments")) {
						person.setmDepartment(decodeToUTF(rsmObj
								.getString("departments")));
					} else {
						person.setmDepartment(NullOrFound("专业"));
					}
					person.setmIsSenior(1);
				}
				person.setId(rsmObj.getInt("uid"));
				person.setmServerAvatarPath("http://upload.campus-helper.example/avatar/"
						+ decodeToUTF(rsmObj.getString("avatar_file").replace(
								"min", "max")));

				if (rsmObj.has("home_province")
						&& !rsmObj.isNull("home_province")) {
					person.setmAddress(decodeToUTF(rsmObj
							.getString("home_province")));
				} else {
					person.setmAddress(NullOrFound("家乡"));
				}

				person.setmRepitationCount(rsmObj.getInt("reputation"));
				person.setmLocalAvatarPath(Constant.LOCAL_ICON_IMAGE_PATH
						+ decodeToUTF(rsmObj.getString("avatar_file").replace(
								"min", "max")));
				personList.add(person);
			} else {
				personList = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			personList = null;
		}
		return personList;
	}

	/**
	 * Parses a paged feed under rsm.rows into QuestionBeans, branching on post_type. A "question"
	 * row reads question fields and an optional answer_info with its author; any other type reads
	 * an article-style id, title, views and comments. Returns an empty list when total_rows is 0,
	 * and null when errno is zero or below or on any exception.
	 */
	public static List<Model> parseQuestions(String jsonS) {
		List<Model> questionList = null;
		try {
			questionList = new ArrayList<Model>();
			JSONObject jsonObj = new JSONObject(jsonS);
			int errno = jsonObj.getInt("errno");
			if (errno > 0) {
				JSONObject rsm = jsonObj.getJSONObject("rsm");
				// A total_rows of 0 skips reading rows, so rows may be absent in that case. When
				// the total_rows key is missing, rows is read as usual.
				if ((rsm.has("total_rows") && rsm.getInt("total_rows") == 0)) {
				} else {
					JSONArray questions = rsm.getJSONArray("rows");
					for (int i = 0; i < questions.length(); ++i) {
						QuestionBean question = new QuestionBean();
						JSONObject tmpQuestion = questions.getJSONObject(i);
						question.setmPostType(tmpQuestion.getString("post_type"));
						if (question.getmPostType().equals("question")) {
							question.setId(tmpQuestion.getInt("question_id"));
							question.setmQuestionContent(decodeToUTF(tmpQuestion
									.getString("question_content")));

							question.setmUpdateTime(tmpQuestion.getLong("update_time"));
							question.setmAnswerCount(tmpQuestion
									.getInt("answer_count"));
							question.setmViewCount(tmpQuestion
									.getInt("view_count"));
							question.setmFocusCount(tmpQuestion
									.getInt("focus_count"));

							question.setmBestAnswer(tmpQuestion
									.getInt("best_answer"));

							question.setmHasFocuse(tmpQuestion
									.getInt("has_focus"));
							// answer_info is optional, and its content and id are copied only if
							// present. Once answer_info exists, though, its user_info with uid,
							// user_name and avatar_file is required.
							if (tmpQuestion.has("answer_info")
									&& !tmpQuestion.isNull("answer_info")) {
								JSONObject answerObject  = tmpQuestion
										.getJSONObject("answer_info");
								if(null !=answerObject){
									if (answerObject.has("answer_content")) {
										question.setmAnswerInfo(decodeToUTF(answerObject.getString("answer_content")));
									}
									
									if (answerObject.has("answer_id")) {
										question.setmAnswerId(answerObject.getInt("answer_id"));
									}
									
									UserBean user = new UserBean();
									 JSONObject userInfo = answerObject
												.getJSONObject("user_info");
									 user.setmUserName(decodeToUTF(userInfo
												.getString("user_name")));
									 if(userInfo.has("school_name")){
										 user.setmSchoolName(decodeToUTF(userInfo
													.getString("school_name")));
									 }
									 user.setId(userInfo.getInt("uid"));
									 user.setmServerAvatarPath("http://upload.campus-helper.example/avatar/"
												+ decodeToUTF(userInfo
														.getString("avatar_file")
														.replace("min", "max")));

									 user.setmLocalAvatarPath(Constant.LOCAL_ICON_IMAGE_PATH
												+ decodeToUTF(userInfo
														.getString("avatar_file")
														.replace("min", "max")));
									 // The question keeps the answer author's uid as well as the
									 // full user bean.
									 question.setmUserUid(user.getId());
									 question.setmUser(user);
								}
							}

						} else {
							question.setId(tmpQuestion.getInt("id"));
							question.setmQuestionContent(decodeToUTF(tmpQuestion
									.getString("title")));
							question.setmViewCount(tmpQuestion.getInt("views"));
							question.setmAnswerCount(tmpQuestion
									.getInt("comments"));
							question.setmHasFocuse(tmpQuestion
									.getInt("has_focus"));
						}

						// add_time and category_title are read for both post types, so every row
						// needs them.
						question.setmAddTime(tmpQuestion.getLong("add_time"));
						question.setmCategoryTitle(tmpQuestion
								.getString("category_title"));
						questionList.add(question);
					}
				}
			} else {
				questionList = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			questionList = null;
		}
		return questionList;
	}

	/**
	 * Maps followed items from the rsm array, taking item_id, title and item_type, and sets the
	 * followed flag to 1 on each. An empty list is created before parsing, but errno zero or below
	 * or any exception replaces it with null.
	 */
	public static List<Model> parseMyFocusArticles(String jsonS) {
		List<Model> questionList = null;
		try {
			questionList = new ArrayList<Model>();
			JSONObject jsonObj = new JSONObject(jsonS);
			int errno = jsonObj.getInt("errno");
			if (errno > 0) {
				JSONArray questions = jsonObj.getJSONArray("rsm");
				for (int i = 0; i < questions.length(); ++i) {
					QuestionBean question = new QuestionBean();
					JSONObject tmpQuestion = questions.getJSONObject(i);
					question.setId(tmpQuestion.getInt("item_id"));
					question.setmQuestionContent(decodeToUTF(tmpQuestion
							.getString("title")));
					question.setmAddTime(tmpQuestion.getLong("add_time"));
					question.setmPostType(decodeToUTF(tmpQuestion
							.getString("item_type")));
					question.setmHasFocuse(1);
					questionList.add(question);
				}
			} else {
				questionList = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			questionList = null;
		}
		return questionList;
	}

	/**
	 * Maps the user's own questions from the rsm array. The update time is also filled from
	 * add_time, so both times are equal, and the post type is fixed to the question name from
	 * Constant.CATEGORY_POST_TYPE. Returns null when errno is zero or below or on any exception.
	 */
	public static List<Model> parseMyQuestions(String jsonS) {
		List<Model> questionList = null;
		try {
			questionList = new ArrayList<Model>();
			JSONObject jsonObj = new JSONObject(jsonS);
			int errno = jsonObj.getInt("errno");
			if (errno > 0) {
				JSONArray questions = jsonObj.getJSONArray("rsm");
				for (int i = 0; i < questions.length(); ++i) {
					QuestionBean question = new QuestionBean();
					JSONObject tmpQuestion = questions.getJSONObject(i);
					question.setId(tmpQuestion.getInt("question_id"));
					question.setmQuestionContent(decodeToUTF(tmpQuestion
							.getString("question_content")));

					question.setmUpdateTime(tmpQuestion.getLong("add_time"));

					question.setmAddTime(tmpQuestion.getLong("add_time"));
					question.setmAnswerCount(tmpQuestion
							.getInt("answer_count"));
					question.setmViewCount(tmpQuestion.getInt("view_count"));
					question.setmFocusCount(tmpQuestion.getInt("focus_count"));
					question.setmPostType(Constant.CATEGORY_POST_TYPE.question
							.name());
					questionList.add(question);
				}
			} else {
				questionList = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			questionList = null;
		}
		return questionList;
	}

	/**
	 * Uses the same mapping and null cases as parseMyQuestions, plus the followed flag set to 1 on
	 * every row.
	 */
	public static List<Model> parseMyFocusQuestions(String jsonS) {
		List<Model> questionList = null;

		try {
			JSONObject jsonObj = new JSONObject(jsonS);
			questionList = new ArrayList<Model>();
			int errno = jsonObj.getInt("errno");
			if (errno > 0) {
				JSONArray questions = jsonObj.getJSONArray("rsm");
				for (int i = 0; i < questions.length(); ++i) {
					QuestionBean question = new QuestionBean();
					JSONObject tmpQuestion = questions.getJSONObject(i);
					question.setId(tmpQuestion.getInt("question_id"));
					question.setmQuestionContent(decodeToUTF(tmpQuestion
							.getString("question_content")));

					question.setmUpdateTime(tmpQuestion.getLong("add_time"));

					question.setmAddTime(tmpQuestion.getLong("add_time"));
					question.setmAnswerCount(tmpQuestion
							.getInt("answer_count"));
					question.setmViewCount(tmpQuestion.getInt("view_count"));
					question.setmFocusCount(tmpQuestion.getInt("focus_count"));
					question.setmHasFocuse(1);
					question.setmPostType(Constant.CATEGORY_POST_TYPE.question
							.name());
					questionList.add(question);
				}
			} else {
				questionList = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			questionList = null;
		}
		return questionList;
	}

	/**
	 * Reads rsm.rows into HotTopicBeans, prefixing the image name with the topic upload base URL.
	 * topic_description is stored without decodeToUTF. Returns null when errno is zero or below or
	 * on any exception.
	 */
	public static List<Model> parseHotTopic(String s) {
		List<Model> hotTopicList = null;
		try {
			JSONObject jsonObj = new JSONObject(s);
			int errno = jsonObj.getInt("errno");
			if (errno > 0) {
				hotTopicList = new ArrayList<Model>();
				JSONObject rmObj = jsonObj.getJSONObject("rsm");
				JSONArray hotTopicArray = rmObj.getJSONArray("rows");
				for (int i = 0; i < hotTopicArray.length(); ++i) {
					HotTopicBean hotTopic = new HotTopicBean();
					JSONObject tmpTopic = hotTopicArray.getJSONObject(i);
					hotTopic.setId(tmpTopic.getInt("topic_id"));
					hotTopic.setmTitle(decodeToUTF(tmpTopic
							.getString("topic_title")));
					hotTopic.setmDescription(tmpTopic
							.getString("topic_description"));
					hotTopic.setmTopicImagePath("http://upload.campus-helper.example/topic/"
							+ decodeToUTF(tmpTopic.getString("topic_pic")));
					hotTopicList.add(hotTopic);
				}
			} else {
				hotTopicList = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			hotTopicList = null;
		}
		return hotTopicList;
	}

	/**
	 * Maps notifications from the rsm array. notification_id through message are required, and
	 * title, key_url, p_user_id and target_id are optional. Returns null when errno is zero or
	 * below or on any exception.
	 */
	public static List<Model> parseNotifyMessage(String s) {
		List<Model> messageList = null;
		try {
			JSONObject jsonObj = new JSONObject(s);
			int errno = jsonObj.getInt("errno");
			if (errno > 0) {
				messageList = new ArrayList<Model>();
				JSONArray rsm = jsonObj.getJSONArray("rsm");
				for (int i = 0; i < rsm.length(); ++i) {
					MessageBean message = new MessageBean();
					JSONObject tmpMessage = rsm.getJSONObject(i);
					message.setId(tmpMessage.getInt("notification_id"));
					message.setmModelType(tmpMessage.getInt("model_type"));
					message.setmActionType(tmpMessage.getInt("action_type"));
					message.setmReadFlag(tmpMessage.getInt("read_flag"));
					message.setmAddTime(tmpMessage.getLong("add_time"));
					message.setmUserName(tmpMessage.getString("p_user_name"));
					message.setmMessage(tmpMessage.getString("message"));
					if (tmpMessage.has("title")) {
						message.setmTitle(tmpMessage.getString("title"));
					}
					if (tmpMessage.has("key_url")) {
						message.setmKeyUrl(tmpMessage.getString("key_url"));
					}
					// p_user_name is already required by the getString above, so this guard always
					// passes and only copies the name into a second field.
					if (tmpMessage.has("p_user_name")) {
						message.setmSomeOneName(tmpMessage
								.getString("p_user_name"));
					}
					if (tmpMessage.has("p_user_id")) {
						message.setmSomeOneId(tmpMessage.getInt("p_user_id"));
					}
					if (tmpMessage.has("target_id")) {
						message.setmTargetId(tmpMessage.getInt("target_id"));
					}
					messageList.add(message);
				}
			} else {
				messageList = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			messageList = null;
		}
		return messageList;
	}

	/**
	 * Maps search hits: search_id, type and name become the id, post type and content, and the
	 * counts come from a nested detail object. Returns null when errno is zero or below or on any
	 * exception.
	 */
	public static List<Model> parseSearchResult(String jsonS) {
		List<Model> questionList = null;
		try {
			JSONObject jsonObj = new JSONObject(jsonS);
			int errno = jsonObj.getInt("errno");
			if (errno > 0) {
				questionList = new ArrayList<Model>();
				JSONArray questions = jsonObj.getJSONArray("rsm");
				for (int i = 0; i < questions.length(); ++i) {
					QuestionBean question = new QuestionBean();
					JSONObject tmpQuestion = questions.getJSONObject(i);
					question.setId(tmpQuestion.getInt("search_id"));
					question.setmPostType(decodeToUTF(tmpQuestion
							.getString("type")));
					question.setmQuestionContent(decodeToUTF(tmpQuestion
							.getString("name")));
					JSONObject detail = tmpQuestion.getJSONObject("detail");
					// These two counts stay unset when absent or null; best_answer below has no
					// such guard and must be present.
					if (!detail.isNull("answer_count"))
						question.setmAnswerCount(detail.getInt("answer_count"));
					if (!detail.isNull("focus_count"))
						question.setmFocusCount(detail.getInt("focus_count"));
					question.setmBestAnswer(detail.getInt("best_answer"));
					questionList.add(question);
				}
			} else {
				questionList = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			questionList = null;
		}
		return questionList;
	}

	/**
	 * Fills questionModel with the article, appends topic titles to topList, and appends one
	 * QueAnswerBean per comment to answerModel. Returns "" both on success and on any exception,
	 * and the err text only when errno is zero or below. An empty result therefore does not prove
	 * the targets were filled.
	 */
	public static String parseArticleAnswers(List<Model> answerModel,
			QuestionBean questionModel, String jsonS, List<String> topList) {
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject(jsonS);
			int errno = jsonObj.getInt("errno");
			if (errno > 0) {
				JSONObject rsmObj = jsonObj.getJSONObject("rsm");

				JSONArray article_topics = rsmObj
						.getJSONArray("article_topics");
				if (null != article_topics && article_topics.length() > 0) {
					for (int i = 0; i < article_topics.length(); i++) {
						JSONObject topicObj = article_topics.getJSONObject(i);
						topList.add(decodeToUTF(topicObj.getString("topic_title")));
					}
				}

				JSONObject articleInfo = rsmObj.getJSONObject("article_info");
				questionModel.setId(articleInfo.getInt("id"));
				questionModel.setmVoteCount(articleInfo.getInt("votes"));
				questionModel.setmQuestionContent(decodeToUTF(articleInfo
						.getString("title")));
				String rawMessage = decodeToUTF(articleInfo.getString("message"));
				// Removes attachment tags together with what lies between them. The lazy .+? stops
				// at the first closing tag, so "a[attach]12[/attach]b" becomes "ab". The optional
				// slash lets a second [attach] also close a match.
				String articleContent = Pattern.compile("\\[attach\\].+?\\[/?attach\\]")
		                .matcher(rawMessage)
		                .replaceAll("");
				//单独把[,] 这类替换下去
				String regExp = "([-+*/^()\\]\\[])";
				// Next, every - + * / ^ ( ) [ ] character is deleted anywhere in the text, so "x
				// (y) - z" becomes "x y  z". Hyphens and brackets in ordinary prose are removed as
				// well.
				articleContent = articleContent.replaceAll(regExp, "");
			
				questionModel.setmArticleDetails(articleContent);
				questionModel.setmAddTime(articleInfo.getLong("add_time"));
	
				JSONArray answerArray = rsmObj.getJSONArray("comments");
				for (int i = 0; i < answerArray.length(); ++i) {
					JSONObject tmpAnswer = answerArray.getJSONObject(i);
					JSONObject userArray = tmpAnswer.getJSONObject("user_info");
					QueAnswerBean tmpAnswerModel = new QueAnswerBean();
					UserBean tmpUserModel = new UserBean();
					tmpAnswerModel.setmAnswerContent(decodeToUTF(tmpAnswer
							.getString("message")));
					// The comment's add_time is read with getInt and stored as the answer's update
					// time.
					tmpAnswerModel
							.setmUpdateTime(tmpAnswer.getInt("add_time"));
					tmpUserModel.setmUserName(decodeToUTF(userArray
							.getString("user_name")));
					// The author's uid comes from the comment object itself, while the name and
					// avatar come from its user_info.
					tmpUserModel.setId(tmpAnswer.getInt("uid"));
					tmpUserModel.setmServerAvatarPath("http://upload.campus-helper.example/avatar/"
							+ decodeToUTF(userArray.getString("avatar_file")));
					tmpUserModel.setmLocalAvatarPath(Constant.LOCAL_ICON_IMAGE_PATH
							+ decodeToUTF(userArray.getString("avatar_file")));
					tmpAnswerModel.setmUser(tmpUserModel);
					answerModel.add(tmpAnswerModel);
				}
				result = "";
			} else {
				result = decodeToUTF(jsonObj.getString("err"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}

	/**
	 * Fills questionModel with the question, topList with topic titles, answerModel with one
	 * QueAnswerBean per answer, and answerListComments with each answer's comments keyed by answer
	 * id. Returns "" on success and on any exception, and the err text only when errno is zero or
	 * below. The targets may be partly filled when a key is missing.
	 */
	public static String parseQuesitonAnswers(List<Model> answerModel,
			QuestionBean questionModel, String jsonS, List<String> topList,
			HashMap<Integer, List<Model>> answerListComments) {
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject(jsonS);
			int errno = jsonObj.getInt("errno");
			if (errno > 0) {
				JSONObject rsmObj = jsonObj.getJSONObject("rsm");

				JSONArray question_topics = rsmObj
						.getJSONArray("question_topics");
				if (null != question_topics && question_topics.length() > 0) {
					for (int i = 0; i < question_topics.length(); i++) {
						JSONObject topicObj = question_topics.getJSONObject(i);
						topList.add(decodeToUTF(topicObj
								.getString("topic_title")));
					}
				}

				JSONObject questionInfo = rsmObj.getJSONObject("question_info");
				questionModel.setId(questionInfo.getInt("question_id"));
				String questionContent = decodeToUTF(questionInfo.getString("question_content"));
				String questionDetail = decodeToUTF(questionInfo.getString("question_detail"));
				
				// The longer of detail and content is kept. With content of 10 characters and
				// detail of 25, the detail is stored; equal lengths keep the content.
				if(questionDetail.length()>questionContent.length()){
					questionModel.setmQuestionContent(questionDetail);
				}else {
					questionModel.setmQuestionContent(questionContent);
				}
				
				questionModel.setmFocusCount(questionInfo
						.getInt("focus_count"));
				questionModel.setmHasFocuse(questionInfo.getInt("has_focus"));
				int answerNum = 0;
				// A missing or null answer_count counts as zero, which skips the answers object
				// entirely.
				if (rsmObj.has("answer_count")
						&& !(rsmObj.isNull("answer_count"))) {
					answerNum = rsmObj.getInt("answer_count");
				}
				questionModel.setmAnswerCount(answerNum);

				if (answerNum > 0) {
					JSONObject answerObject = rsmObj.getJSONObject("answers");
					// answer_count drives the loop, so the answers object must hold keys "1"
					// through answerNum. With answer_count 3, the keys read are "1", "2" and "3";
					// a missing key throws and ends the parse.
					for (int i = 0; i < answerNum; ++i) {
						// answers are keyed by their 1-based position
						JSONObject tmpAnswer = answerObject.getJSONObject(i
								+ 1 + "");
						QueAnswerBean tmpAnswerModel = new QueAnswerBean();
						UserBean tmpUserModel = new UserBean();
						int answerId = tmpAnswer.getInt("answer_id");
						tmpAnswerModel.setId(answerId);
						
						tmpAnswerModel.setmAnswerContent(decodeToUTF(tmpAnswer
								.getString("answer_content")));
						tmpAnswerModel.setmVoteValue(tmpAnswer.getInt("vote_value"));
						
						tmpAnswerModel
								.setmUpdateTime(tmpAnswer.getInt("add_time"));
						tmpAnswerModel.setmVoteCount(tmpAnswer
								.getInt("agree_count"));
						tmpUserModel.setmAgreeCount(tmpAnswer.getInt("agree_count"));
						
						int commentCount = tmpAnswer.getInt("comments_count");
						JSONArray commentArray = tmpAnswer.getJSONArray("comments");
						List<Model> commentList = new ArrayList<Model>();
						// comments_count must not exceed the length of the comments array, because
						// the loop is bounded by the count and getJSONObject throws past the end.
						for (int newj = 0; newj < commentCount; newj++) {
							QueAnswerCommentBean commentModel = new QueAnswerCommentBean();
							JSONObject commentObject = commentArray.getJSONObject(newj);
							// Embedded comments take their answer id from the enclosing answer,
							// whereas parseQuesitonAnswersComments reads answer_id from each
							// comment.
							commentModel.setAnswer_id(answerId);
							commentModel.setComment_id(commentObject.getInt("id"));
							commentModel.setCommentMessage(commentObject.getString("message"));
							commentModel.setCommentTime(commentObject.getInt("time"));
							commentModel.setComment_user_id(commentObject.getInt("uid"));
							commentModel.setCommentSubjectName(commentObject.getString("user_name"));
							commentList.add(commentModel);
						}
						// put replaces any list stored earlier under the same answer id.
						answerListComments.put(answerId, commentList);
						tmpUserModel.setmUserName(decodeToUTF(tmpAnswer
								.getString("user_name")));
						tmpUserModel.setId(tmpAnswer.getInt("uid"));
						if (tmpAnswer.has("school_name")) {
							tmpUserModel.setmSchoolName(decodeToUTF(tmpAnswer
									.getString("school_name")));
						}
						if (tmpAnswer.has("departments")) {
							tmpUserModel.setmDepartment(decodeToUTF(tmpAnswer
									.getString("departments")));
						}
						tmpUserModel.setmServerAvatarPath("http://upload.campus-helper.example/avatar/"
								+ decodeToUTF(tmpAnswer
										.getString("avatar_file")));
						tmpUserModel.setmLocalAvatarPath(Constant.LOCAL_ICON_IMAGE_PATH
								+ decodeToUTF(tmpAnswer
										.getString("avatar_file")));
						tmpAnswerModel.setmUser(tmpUserModel);
						answerModel.add(tmpAnswerModel);
					}
				}
				result = "";
			} else {
				result = decodeToUTF(jsonObj.getString("err"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}

	/**
	 * Appends one QueAnswerCommentBean per rsm element to answerCommentList. Returns "SUCCESS"
	 * whenever parsing finishes, including when errno is zero or below and nothing is appended;
	 * only an exception gives "err".
	 */
	public static String parseQuesitonAnswersComments(
			List<Model> answerCommentList, String s) {
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject(s);
			int errno = jsonObj.getInt("errno");
			if (errno > 0) {
				JSONArray commentsArray = jsonObj.getJSONArray("rsm");
				for (int i = 0; i < commentsArray.length(); ++i) {
					QueAnswerCommentBean tmpComment = new QueAnswerCommentBean();
					JSONObject tmpCommentObject  = commentsArray.getJSONObject(i);
					tmpComment.setAnswer_id(tmpCommentObject.getInt("answer_id"));
					tmpComment.setComment_id(tmpCommentObject.getInt("id"));
					tmpComment.setCommentMessage(tmpCommentObject
							.getString("message"));
					tmpComment.setCommentTime(tmpCommentObject.getInt("time"));
					tmpComment.setComment_user_id(tmpCommentObject.getInt("uid"));
					tmpComment.setCommentSubjectName(tmpCommentObject
							.getString("user_name"));
					answerCommentList.add(tmpComment);
				}
			}
			result = "SUCCESS";
		} catch (Exception e) {
			e.printStackTrace();
			result = "err";
		}
		return result;
	}

	/**
	 * Returns a one-element list holding the question's metadata, or null when errno is zero or
	 * below or on any exception.
	 */
	public static List<Model> parseQuesitonAnswers_ex(String jsonS) {
		List<Model> questions = new ArrayList<Model>();
		try {
			JSONObject jsonObj = new JSONObject(jsonS);
			int errno = jsonObj.getInt("errno");
			if (errno > 0) {
				JSONObject rsmObj = jsonObj.getJSONObject("rsm");
				JSONObject questionObj = rsmObj.getJSONObject("question_info");
				QuestionBean questionModel = new QuestionBean();
				questionModel.setId(questionObj.getInt("question_id"));
				questionModel.setmQuestionContent(decodeToUTF(questionObj
						.getString("question_detail")));
				questionModel.setmFocusCount(questionObj.getInt("focus_count"));
				questionModel.setmHasFocuse(questionObj.getInt("has_focus"));
				questionModel.setmAddTime(questionObj.getInt("add_time"));
				// This later call replaces the question_detail value set above, so the stored
				// content is question_content, read without decodeToUTF.
				questionModel.setmQuestionContent(questionObj
						.getString("question_content"));
				questionModel.setmBestAnswer(questionObj.getInt("best_answer"));
				questionModel
						.setmPostType(Constant.CATEGORY_POST_TYPE.question
								.name());
				questions.add(questionModel);
			} else {
				questions = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			questions = null;
		}
		return questions;
	}

	/**
	 * Builds a single HotTopicBean from rsm, or returns null when errno is zero or below or on any
	 * exception. Its image base URL differs from the one parseHotTopic prefixes, so the two topic
	 * sources resolve pictures against different hosts.
	 */
	public static HotTopicBean parseTodayTopic(String s) {
		HotTopicBean topic;
		try {
			JSONObject jsonObj = new JSONObject(s);
			int errno = jsonObj.getInt("errno");
			if (errno > 0) {
				JSONObject rmObj = jsonObj.getJSONObject("rsm");
				topic = new HotTopicBean();
				topic.setId(rmObj.getInt("topic_id"));
				topic.setmTitle(decodeToUTF(rmObj.getString("topic_title")));
				topic.setmDescription(decodeToUTF(rmObj
						.getString("topic_description")));
				topic.setmTopicImagePath("http://203.0.113.10/uploads/topic/" 	+ decodeToUTF(rmObj.getString("topic_pic")));
			} else {
				topic = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			topic = null;
		}
		return topic;
	}

	/**
	 * Maps rsm elements to FeatureBeans with title, description, topic count and id, all of them
	 * required. Returns null when errno is zero or below or on any exception.
	 */
	public static List<Model> parseTopicFeatures(String s) {
		List<Model> topicFeatureList = null;

		try {
			JSONObject jsonObj = new JSONObject(s);
			int errno = jsonObj.getInt("errno");
			if (errno > 0) {
				topicFeatureList = new ArrayList<Model>();
				JSONArray rmArray = jsonObj.getJSONArray("rsm");
				for (int i = 0; i < rmArray.length(); ++i) {
					FeatureBean topicFeature = new FeatureBean();
					JSONObject featureObject = rmArray.getJSONObject(i);
					topicFeature.setmTitle(decodeToUTF(featureObject
							.getString("title")));
					topicFeature.setmDescription(decodeToUTF(featureObject
							.getString("description")));
					topicFeature.setmTopicCount(featureObject
							.getInt("topic_count"));
					topicFeature.setId(featureObject.getInt("id"));
					topicFeatureList.add(topicFeature);
				}
			} else {
				topicFeatureList = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			topicFeatureList = null;
		}
		return topicFeatureList;
	}

	// returns the input unchanged
	private static String decodeToUTF(String s) {

		// Every call site in this class therefore stores the JSON text exactly as org.json
		// returned it, so fields passed through decodeToUTF and fields read without it end up the
		// same.
		return s;
	}

}
